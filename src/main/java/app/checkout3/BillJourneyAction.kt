/*
 * Runs one step of the bill journey against BillViewModel, with the step chosen by the integer
 * action. Each branch casts its untyped parameter to the type that step expects. It then either
 * pushes the value into one of the view model's shared subjects, returns an Rx source for the
 * caller to chain, or reports an error. If the parameter has the wrong type for the chosen action,
 * the cast throws ClassCastException. Any action not listed treats the parameter as an order and
 * publishes it to orderSubject.
 */
package app.checkout3

import app.api.OrdersApi
import app.anchor.EmptyStringCallable
import checkout.GiftCardOrderResult
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.base.data.errors.originalError
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase.JourneyError
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderV4
import common.ValueHolder
import app.analytics.DialogHelper
import errors.ErrorResumer
import googlepay.GooglePayPaymentResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import types.AdjustmentType
import types.OrderScenario
import app.error.handling.ErrorHandler

// The action id selects which step of the bill journey this function performs.
class BillJourneyAction(
    val billUseCase: BillViewModel,
    val action: Int
) : Function1<Any?, Any>, io.reactivex.functions.Action {
    /**
     * As a finally step (kind 2, once a claim of the bill's items ends): the claim's observer is no
     * longer pending, so the next claim starts without disposing it.
     */
    override fun run() {
        billUseCase.pendingPayment = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any {
        return with(billUseCase) {
            when (action) {
                0 -> setupSignal.onComplete()
                1 -> {
                    val exception = param as Throwable
                    // An exception with no message still surfaces, using the generic data-error
                    // string; actions 15 and 17 do the same with their own fallback strings.
                    eventSubject.onNext(JourneyError.FatalError(exception.message ?: resourceManager.getString(R.string.error_data), exception))
                }
                2 -> tipManager.get().selectTipSource(param as OrderScenario)
                3 -> {
                    val canApplyGC = param as Boolean
                    when (canApplyGC) {
                        // Builds one Observable per card number in the history. Each emits true on
                        // success or, after reporting the failure, false instead of an error, so
                        // combining them is not aborted by one bad card; false input gives an
                        // empty list.
                        true -> (giftCardSuggestionsManager.get() as checkin.GiftCardHistory).giftCardHistory.value.map { cardNumber ->
                            applyGiftCard(cardNumber, false).andThen(Observable.just(true))
                                .doOnError { exception -> presentFlowHelper.onApplyGiftCardFailure(cardNumber, exception) }
                                .onErrorResumeNext(Observable.just(false))
                        }
                        else -> emptyList<Observable<Boolean>>()
                    }
                }
                4 -> {
                    val selectedAward = param as SelectedAward
                    // Only an award carrying an adjustment sends a discount adjustment; without
                    // one the list is null.
                    val adjustmentPriceQty =
                        selectedAward.adjustment?.let { adjustment -> listOf(OrderRequestAdjustment(adjustment.awardId, adjustment.quantity, AdjustmentType.DISCOUNT, null)) }

                    val itemSelection = selectedAward.selection
                    // The selection is either by block or by item ids, so the field that does not
                    // match stays null.
                    val blockId = (itemSelection as? BlockIdSelection)?.blockId
                    val itemIds = (itemSelection as? ItemIdSelection)?.itemIds
                    sdkHelper.apiProvider.create(OrdersApi::class.java)
                        .checkoutOrder(selectedAward.itemKey, GetOrderCheckoutInfo(adjustmentPriceQty, blockId, itemIds?.mapNotNull { id -> id.toLongOrNull() }))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(ErrorResumer(14))
                        .compose(ErrorHandler.errorTransformer(sdkHelper.errorHandler))
                        .compose(ErrorHandler.dialogTransformer(null))
                }
                5 -> {
                    // The same order goes to both subjects, the checkout subject first.
                    checkoutOrderSubject.onNext(param as OrderV4)
                    orderSubject.onNext(param)
                }
                6 -> {
                    val summary = param as OrderSummary
                    // Pairs the summary with the preparation result so that the later steps keep
                    // both.
                    threeDSAuthManager.get().prepare().map { summary to it }
                }
                7 -> {
                    val summary = param as OrderSummary
                    // Starts a payment for the summary's balance and keeps the summary next to the
                    // result.
                    googlePayManager.get().createPayment(summary.balance).map { summary to it }
                }
                8 -> {
                    val (orderSummary, googlePaymentResult) = param as Pair<OrderSummary, GooglePayPaymentResult>
                    // The third element is the held value when authentication yields a
                    // ValueHolder, and null otherwise.
                    threeDSAuthManager.get().authenticate(googlePaymentResult).map { result -> Triple(orderSummary, googlePaymentResult, (result as? ValueHolder<*>)?.value) }
                }
                9 -> {
                    // Only a balance exactly equal to 0.0 fails with GiftCardZeroBalanceError; any
                    // other balance publishes the response wrapped in a ValueHolder and completes.
                    when (val balance = (param as GiftCardDataResponse).balance) {
                        0.0 -> JourneyError.GiftCardZeroBalanceError().let { error -> Completable.error(error) }
                        else -> {
                            giftCardSubject.onNext(ValueHolder(param))
                            Completable.complete()
                        }
                    }
                }
                10 -> {
                    val (result, isHistoryOrder) = param as Pair<GiftCardOrderResult, Boolean>
                    val order = result.order
                    // A history order completes init and signals initSignal. A live order
                    // completes init only when it is not actually open, and does not touch the
                    // signal. In both cases the order is then published.
                    when (isHistoryOrder) {
                        true -> {
                            completeInit()
                            initSignal?.onComplete()
                        }
                        else -> if (!orderStateHelper.isActuallyOpen(order)) {
                            completeInit()
                        }
                    }
                    orderSubject.onNext(order)
                }
                11 -> {
                    // Only a canceled retry whose original error is NoInternetException clears the
                    // payment nonce.
                    if (param is RetryCanceledException && param.originalError is NoInternetException) {
                        paymentNonce.clear()
                    }
                    Unit
                }
                12 -> (param as GiftCardOrderResult).let { result ->
                    val order = result.order
                    // An open tab whose primary user is someone else is paid first and flagged
                    // true; any other order passes through flagged false, in the same pair shape
                    // that action 10 destructures.
                    when (order.scenario == OrderScenario.TAB && order.isOpen && order.primaryUserId != storageHelper.userId) {
                        true -> payOrder(null).toSingleDefault(result to true)
                        false -> Single.just(result to false)
                    }
                }
                13 -> {
                    val exception = param as Throwable
                    val message = exception.message ?: resourceManager.getString(R.string.error_data)
                    // Unlike actions 1, 15 and 17, which push a FatalError to eventSubject, this
                    // returns a failing Completable with GeneralError, so the error travels down
                    // the caller's chain.
                    JourneyError.GeneralError(message, exception).let { error -> Completable.error(error) }
                }
                14 -> updateOrder(param as OrderV4)
                15 -> {
                    val exception = param as Throwable
                    eventSubject.onNext(JourneyError.FatalError(exception.message ?: resourceManager.getString(R.string.error_server_time_update), exception))
                }
                16 -> locationSubject.onNext(param as Location)
                17 -> {
                    val exception = param as Throwable
                    eventSubject.onNext(JourneyError.FatalError(exception.message ?: resourceManager.getString(2131886807), exception))
                }
                18 -> orderStateHelper.validateOrder(param as OrderV4)
                // Actions 19 and 21 run the same check, and actions 20 and 22 the same signal.
                19 -> orderStateHelper.isActuallyOpen(param as OrderV4)
                20 -> {
                    initSignal?.onComplete()
                    Unit
                }
                21 -> orderStateHelper.isActuallyOpen(param as OrderV4)
                22 -> {
                    initSignal?.onComplete()
                    Unit
                }
                23 -> (param as Location).let { location ->
                    configDataManager.switchTenant(location.id)
                        .let { (completable, disposable) ->
                            disposables += disposable
                            completable
                                .toSingle(EmptyStringCallable(1))
                                .compose(
                                    ErrorHandler.dialogTransformer(
                                        DialogHelper.createDialog(
                                            loadingManager,
                                            R.string.config_update_toast,
                                            10
                                        )
                                    )
                                )
                        }
                }
                else -> orderSubject.onNext(param as OrderV4)
            }
        }
    }
}
