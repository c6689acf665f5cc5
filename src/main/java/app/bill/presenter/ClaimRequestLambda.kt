/*
 * Five view-model handlers, selected by caseIndex. Case 0 turns a non-empty id list into an
 * item-id payment selection on the repository. Case 1 claims item ids on the current order through
 * the orders API and subscribes to the result itself. Case 2 keeps the unpaid items claimed by the
 * current user, and case 3 increments the view model's counter when a claim starts. Any other
 * index replaces the selection with every related id of the given items.
 */
package app.bill.presenter

import app.checkout3.CheckoutAction
import app.checkout3.CheckoutRepositoryLambda
import app.checkout3.ItemIdSelection
import app.checkout3.SplittableOrderItem
import app.data.DataLambda
import app.error.handling.ErrorHandler
import app.network.NetworkConsumer
import app.orders.OrderLambda
import checkin.CallbackAdapter
import app.api.OrdersApi
import app.api2.ErrorMapper
import app.checkout.serviceFactory
import com.dorvono.peppersdk.model.order.ClaimItemsRequest
import io.reactivex.Completable
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ClaimRequestLambda(private val model: BillSplitByItemViewModel, private val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(p1:Any?):Any?{
        val unit = Unit
        val model = model
        return when (caseIndex) {
        0 -> {

            val it = p1 as List<String>


            // An empty list becomes an IllegalArgumentException error, so the subscriber's error
            // path runs and the repository is never called.
            if (it.isNotEmpty()) {
                model.repository.selectPaymentMethod(ItemIdSelection(it))
            } else {
                Completable.error(IllegalArgumentException())
            }
        }
        1 -> {
            val it = p1 as List<String>

            val observer = ClaimObserver()
            val repository = model.repository
            // The claim uses the order currently held by orderSubject, and with no order it fails
            // at once with IllegalArgumentException.
            val order = repository.orderSubject.value
            // Claims the given item ids on the current order.
            val completable = if (order == null) {
                Completable.error(IllegalArgumentException())
            } else {
                // The order must have an id, or the !! throws.
                val orderId = order.id!!
                val apiClient = repository.apiClient
                val itemIds = ArrayList<Long>()
                // Ids that do not parse as Long are skipped, so ["12", "x", "7"] sends [12, 7].
                for (itemId in it) {
                    val parsed = itemId.toLongOrNull()
                    if (parsed != null) {
                        itemIds.add(parsed)
                    }
                }
                // API errors are first mapped to claim errors. The request runs on the io
                // scheduler with results delivered on the main thread, and the repository hooks
                // then see success, subscription, termination and error.
                apiClient.serviceFactory.create(OrdersApi::class.java).claimOrderItems(orderId, ClaimItemsRequest(itemIds))
                    .onErrorResumeNext { error: Throwable -> io.reactivex.Single.error<OrderV4>(ErrorMapper.toClaimError(error)) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(OrderLambda(14))
                    .compose(ErrorHandler.errorTransformer(apiClient.errorHandler))
                    .compose(ErrorHandler.defaultTransformer(null))
                    .doOnSuccess(NetworkConsumer(15, CheckoutRepositoryLambda(repository, 24)))
                    .doOnSubscribe(NetworkConsumer(25, DataLambda(18, repository, observer)))
                    .doFinally(CheckoutAction(repository, 2))
                    .doOnError(NetworkConsumer(27, DataLambda(19, repository, order)))
                    .ignoreElement()
            }

            // Subscription bumps the counter through case 3, and BillSplitAction case 0 runs in
            // doFinally after completion, error or disposal. Adding the observer to the model's
            // disposables lets clearing them cancel the request.
            completable.doOnSubscribe(BillConsumer(1, ClaimRequestLambda(model, 3)))
                .doFinally(BillSplitAction(model, 0))
                .toObservable<OrderV4>()
                .subscribe(observer)
            (model.disposables as CompositeDisposable).add(observer)

            unit
        }
        2 -> {
            val it = p1 as List<SplittableOrderItem>

            // For example, given items claimed by this user, one paid and one unpaid, only the
            // unpaid one is kept.
            it.filter { it.claimedBy?.userId == model.token && !it.paid }

        }
        3 -> {
            val it = p1 as Disposable

            // A missing counter value counts as 0, so the first claim sets it to 1.
            val count = model.counter.value ?: 0

            model.counter.onNext(count + 1)

            unit
        }
        else -> {
            val it = p1 as List<SplittableOrderItem>

            // Related ids are flattened in item order and replace the whole selection.
            it.flatMap(SplittableOrderItem::relatedIds).let(model.dataSubject::onNext)

            unit
        }
    }}
}
