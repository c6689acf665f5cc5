package app.bill.ui

import googlepay.BillMainActions
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.anchor.DisposeAction
import android.os.Bundle
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase.JourneyError
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.order.OrderV4
import app.error.handling.CallbackAdapter
import flow.BasketErrorAction
import io.reactivex.Observable
import common.ValueHolder
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.CompletableSubject
import app.checkout.presenter.ActionHandler
import app.billing.rxadapters.LambdaAdapter
import app.util2.AppUtils

class BillMainPresenter(
    val billUseCase: BillViewModel,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager
) : BillMainContract<BillMainView>(1), BillMainHost {

    var ageConfirmed: Boolean = false

    /** The open tab as the leave-tab prompts read it. */
    val tabManager: TabState get() = TabState(billUseCase)

    /** Whether the tab is empty, whether this user opened it, and its running total. */
    class TabState(private val bill: BillViewModel) {
        fun isTabEmpty(): Boolean = bill.isOrderEmpty
        fun isPrimaryUser(): Boolean = bill.isCurrentOrder
        val totalAmount: Observable<Double> get() = bill.orderTotal
    }

    /** Gives the screen density the bill's sizes are scaled by. */
    val scaleProvider: ResourceManager get() = resourceManager

    val refreshCounter: Observable<*> = billUseCase.refreshCounter

    val locationMap: ObservableMap<*, *> =
        ObservableMap(billUseCase.locationStream, ActionAdapter(0, BillMainActions(16)))

    val combinedOrderState: Observable<*> = billUseCase.combinedState

    val tipState: Observable<*> = billUseCase.tipState

    val orderTotal: Observable<*> = billUseCase.orderTotal

    val itemsCount: Observable<*> = billUseCase.itemsCount

    val orderStatus: Observable<*> = billUseCase.orderStatus

    val disposedSubject: CompletableSubject = CompletableSubject.create()

    val combinedState: Observable<*>

    init {
        val bothReady = ActionAdapter(1, { isCurrent: Any, items: Any -> isCurrent == true && (items as List<*>).isNotEmpty() })
        val paymentState = billUseCase.paymentState
        // combineLatest emits only after both initialLoad and paymentState have produced a value.
        // After that it emits again whenever either one changes.
        val combined: Observable<*> = Observable.combineLatest(billUseCase.initialLoad, paymentState, bothReady)
        combinedState = combined
        // The journey's errors from eventStream (which also carries orders) go through callback kind
        // 5 to handleError.
        val errorDisposable = billUseCase.eventStream.ofType(JourneyError::class.java).subscribe(ActionAdapter(2, BillMainCallback(this, 5)))
        (disposables as CompositeDisposable).add(errorDisposable)
        val initDisposable = billUseCase.initSignal.subscribe(BillMainConsumer(this, 1))
        (disposables as CompositeDisposable).add(initDisposable)
        // When completionSignal emits, the init subscription is handed to DisposeAction.
        val completionDisposable = billUseCase.completionSignal.subscribe(DisposeAction(initDisposable, 2))
        (disposables as CompositeDisposable).add(completionDisposable)
    }

    /**
     * Also disposes the use case's own subscriptions, including the reloads started in setOrderId.
     */
    override fun onCleared() {
        super.onCleared()
        billUseCase.disposables.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the order ID is saved. It is null when there is no current order.
        val order = billUseCase.orderStream.value
        outState.putString("order_id", order?.id)
    }

    /**
     * The error type picks the action. Any type not matched falls through to callback kind 10,
     * which shows a generic message.
     */
    override fun handleError(messageId: Int, throwable: Throwable) {
        throwable.printStackTrace()
        if (throwable is RestError) {
            dispatch(ActionHandler(messageId, 2, throwable, this))
        } else if (throwable is JourneyError.GeneralError) {
            dispatch(BasketErrorAction(throwable, 15))
        } else if (throwable is JourneyError.FatalError) {
            dispatch(BasketErrorAction(throwable, 16))
        } else if (throwable is JourneyError.GiftCardZeroBalanceError) {
            dispatch(BillMainActions(19))
        } else {
            dispatch(BillMainCallback(this, 10))
        }
    }

    override fun showErrorDialog(messageId: Int, throwable: Throwable) = handleError(messageId, throwable)

    override fun addItems() {
        val billUseCase = this.billUseCase
        val isEmpty = billUseCase.isOrderEmpty
        AnalyticsTracker.logEvent("Order_Add_Items_Tapped", Pair("Is_Empty", isEmpty))
        val single: Single<*>
        // Once confirmed, the location check is skipped for the rest of this presenter's life.
        if (ageConfirmed) {
            single = Single.just(true)
        } else {
            // The first location drives the check. Errors are replaced through CallbackAdapter(27)
            // instead of failing the chain, and the outcome is stored in ageConfirmed.
            val firstLocation = billUseCase.locationStream.take(1L).singleOrError()
            val awardCheck = SingleFlatMap(firstLocation, Function<Location, SingleSource<Any>> { BillMainCallback(this, 0).invoke(it) as SingleSource<Any> })
            val withFallback = SingleOnErrorReturn(awardCheck, CallbackAdapter(27), null)
            single = SingleDoOnSuccess(withFallback, LambdaAdapter(26, BillMainCallback(this, 1)))
        }
        // Kind 2 fails unless the answer is true, so adding items proceeds only after
        // confirmation.
        val confirmed: Single<*> = SingleFlatMap(single as Single<Any>, Function<Any, SingleSource<Any>> { BillMainCallback(this, 2).invoke(it) as SingleSource<Any> })
        val disposable = confirmed.subscribe(
            LambdaAdapter(28, BillMainCallback(this, 3)),
            LambdaAdapter(24, BillMainActions(14))
        )
        (disposables as CompositeDisposable).add(disposable)
    }

    override fun loadOrder() {
        val single = billUseCase.fetchOrderTotal()
        val disposable = single.subscribe(
            ActionAdapter(4, BillMainCallback(this, 7)),
            ActionAdapter(5, BillMainCallback(this, 8))
        )
        (disposables as CompositeDisposable).add(disposable)
    }

    override fun updateOrder(order: OrderV4) {
        val billUseCase = this.billUseCase
        // Read before setOrder replaces the order.
        val paymentSelected = billUseCase.paymentMethodStream.value?.value != null
        // The id first: setting the order reloads it by this id once the bill is set up.
        billUseCase.orderId = order.id
        billUseCase.setOrder(order)
        if (!paymentSelected) {
            dispatch(BillMainActions(15))
        }
    }

    override fun setOrderId(orderId: String) {
        val billUseCase = this.billUseCase
        // If the stored orderId is null, equals returns false, so the ID is treated as new.
        val sameOrder = orderId.equals(billUseCase.orderId)
        val useCaseDisposables = billUseCase.disposables
        if (!sameOrder) {
            billUseCase.orderId = orderId
            // Both branches reload the order. Only a changed ID also dispatches action 15.
            useCaseDisposables += AppUtils.subscribeCompletableQuietly(billUseCase.loadOrder(true))
            dispatch(BillMainActions(15))
        } else {
            useCaseDisposables += AppUtils.subscribeCompletableQuietly(billUseCase.loadOrder(true))
        }
    }

    /** The location's name, shown with the bill's table details; emits once the location is known. */
    val billState: Observable<String>
        get() = billUseCase.locationStream.map { it.title ?: it.name.orEmpty() }

    /** The table the bill is at, for the title; empty when the bill has none. */
    val totals: Observable<ValueHolder<String?>>
        get() = billUseCase.orderStream.map { ValueHolder(it.deliveryLocation) }

    /** The bill's check number, for the title; empty when the bill has none. */
    val payments: Observable<ValueHolder<String?>>
        get() = billUseCase.orderStream.map { ValueHolder(it.checkId) }

    /** The bill's items that are not voided, for the details section. */
    val order: Observable<List<OrderV4Item>>
        get() = billUseCase.paymentState

    /** The pin others join the bill with, for the details section. */
    val items: Observable<ValueHolder<String?>>
        get() = billUseCase.orderStream.map { ValueHolder(it.pin) }

    /** The passphrase others join the bill with, for the details section. */
    val tips: Observable<ValueHolder<String?>>
        get() = billUseCase.orderStream.map { ValueHolder(it.passphrase) }

    /** Whether a request of the bill is running; the loading dialog shows meanwhile. */
    val screens: Observable<Boolean>
        get() = billUseCase.refreshCounter

    /** Whether the pay button hides: the bill is not the user's own or has nothing to pay. */
    val footerHidden: Observable<Boolean>
        get() = combinedState.map { it != true }

    /** Loads the bill again, as pull-to-refresh does; a failure is shown to the user. */
    fun refresh() {
        (disposables as CompositeDisposable).add(
            billUseCase.loadOrder(false).subscribe({ }, { error -> handleError(com.elnono.tenants.tenantname.R.string.error_data, error) })
        )
    }

    /**
     * Closes the user's tab, which pays the bill with the card on file; the screen closes once it
     * is done, and a failure is shown to the user.
     */
    fun close() {
        val loader = loadingManager.createLoader(com.elnono.tenants.tenantname.R.string.progress_closing_tab)
        (disposables as CompositeDisposable).add(
            billUseCase.payOrder(loader).subscribe(PresenterAction(this, 0), { error -> handleError(com.elnono.tenants.tenantname.R.string.error_data, error) })
        )
    }

    /**
     * The bill as worked out again after the location changed; the screen makes it the bill shown.
     * Errors on the same stream go to [handleError].
     */
    val events: Observable<OrderV4>
        get() = billUseCase.eventStream.ofType(OrderV4::class.java)
}
