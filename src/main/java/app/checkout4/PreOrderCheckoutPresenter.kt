/*
 * Adapts the general checkout presenter to a pre-order basket screen, where most checkout streams
 * emit one fixed value and the live data (cart products, totals, order, tip, place-order status)
 * comes from preOrderUseCase. A tapped product goes either straight into the basket through
 * addToBasketUseCase or to the parent presenter's product details. refresh places the order by
 * loading the basket and placing it under the stored order id behind a loader, then informs the
 * base presenter and the attached SimpleBasketFragment. Every subscription is added to the
 * inherited disposables, cast to CompositeDisposable, and attachView hands the screen's
 * confirmation and error hooks to the add-to-basket helpers.
 */
package app.checkout4

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout4.BasketEventHandler
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.CheckoutPaymentInfo
import checkout.CheckoutOrderSummary
import checkout.CheckoutValidation
import checkout.FreePaymentMethod
import checkout.PaymentMethod
import app.checkout.bill.ContactValidator
import app.checkout.presenter.CheckoutPresenter
import kotlin.Unit
import common.ValueHolder
import app.error.handling.ErrorHandler
import app.menu.filter.OrderHelper
import app.ui.ScreenHost
import app.preorder.handlers.PreorderBasePresenter as BasePresenter
import extensions.subscribeSafely
import app.session.Product
import app.checkout.UserPrefsStore
import checkin.AppReviewManager
import checkin.GiftCardHistory
import checkin.TipManager
import checkout2.PaymentFlow
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.order.OrderV4
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import checkout.CheckoutAward
import checkout.CheckoutTip
import com.dorvono.peppersdk.model.users.Tip
import io.reactivex.internal.operators.observable.ObservableJust

/**
 * Constructor parameters without val only feed the base CheckoutPresenter; those marked val are
 * also kept as properties for this subclass.
 */
class PreOrderCheckoutPresenter(
    configDataManager: TenantConfig,
    tipManager: TipManager,
    googlePayManager: GooglePayFlow,
    storageHelper: UserPrefsStore,
    paymentMethodManager: PaymentFlow,
    checkoutHelper: CheckoutCardHelper,
    credentialUtils: ContactValidator,
    resourceManager: ResourceManager,
    val uiLoadingManager: DialogHelper,
    val preOrderUseCase: PreOrderUseCase,
    val rxUtils: ErrorHandler,
    appReviewManager: AppReviewManager,
    val parentPresenter: BasePresenter,
    giftCardSuggestionsManager: GiftCardHistory,
    val addToBasketUseCase: AddToBasketUseCase,
    val addToBasketErrorHandler: AddToBasketErrorHandler,
) : CheckoutPresenter(
    configDataManager = configDataManager,
    tipManager = tipManager,
    googlePayManager = googlePayManager,
    storageHelper = storageHelper,
    paymentMethodManager = paymentMethodManager,
    checkoutHelper = checkoutHelper,
    resourceManager = resourceManager,
    credentialUtils = credentialUtils,
    appReviewManager = appReviewManager,
    giftCardSuggestionsManager = giftCardSuggestionsManager
) {

    /**
     * The streams from here to stateObservable each emit one fixed value, and the plain
     * Observables then complete; the three BehaviorSubjects hold false and replay it to each new
     * subscriber until something calls onNext on them.
     */
    val itemsObservable: Observable<ValueHolder<PaymentMethod>> = Observable.just(ValueHolder(null))
    val titlesObservable: Observable<List<CheckoutAward>> = Observable.just(emptyList())
    val updatesObservable: Observable<ValueHolder<Any>> = Observable.just(ValueHolder(null))
    val errorsObservable: Observable<Boolean> = Observable.just(false)
    val suggestionsObservable: Observable<ValueHolder<CheckoutOrderNote>> = Observable.just(ValueHolder(null))
    @JvmField
    val selectionState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val submitEnabledState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val alertsObservable: Observable<List<CheckoutPaymentInfo>> = Observable.just(emptyList())
    val googlePayVisibleObservable: Observable<Boolean> = Observable.just(false)
    /**
     * A one-element list, so getStatus maps it to true.
     */
    val statusObservable: Observable<List<FreePaymentMethod>> =
        Observable.just(listOf(FreePaymentMethod.instance))
    val paymentLoadingObservable: Observable<ValueHolder<out FreePaymentMethod>> =
        Observable.just(ValueHolder(FreePaymentMethod.instance))
    val historyObservable: Observable<Double> = Observable.just(0.0)
    val favoritesObservable: Observable<Double> = Observable.just(0.0)
    val tipsVisibleObservable: Observable<Boolean> = Observable.just(false)
    val stateObservable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        // Subscribed for the presenter's whole life; adding it to disposables lets whoever clears
        // that composite stop it along with the other subscriptions.
        val disposable = preOrderUseCase.observeUpdates().subscribeSafely()
        (disposables as CompositeDisposable).add(disposable)
    }

    override fun setPlace(product: Product) {
        // A product that needs details, or that OrderHelper says cannot be added directly, opens
        // the details screen; only the rest are added at once.
        if (preOrderUseCase.needsDetails(product) || !OrderHelper.canAddDirectly(product)) {
            setDestination(product)
        } else {
            // Success is ignored through the empty consumer, and a failure is shown on the basket
            // screen through runOnView.
            val disposable = addToBasketUseCase.addToBasket(product)
                .subscribe(Functions.emptyConsumer()) { error -> runOnView { showError(error) } }
            (disposables as CompositeDisposable).add(disposable)
        }
    }

    override fun setDestination(product: Product) {
        // Products reach details through the parent presenter, which owns navigation; the flags
        // and nulls are passed as they stand.
        parentPresenter.showProductDetails(product, false, true, null, null, null)
    }

    /**
     * Returns null for every input, so no payment validation result is produced here.
     */
    override fun validatePayment(
        selectedPaymentMethod: PaymentMethod?,
        phoneNumber: String,
        tipsEnabled: Boolean
    ): CheckoutValidation? = null

    /**
     * A null attached view gives null, while an attached view of another type throws
     * ClassCastException.
     */
    fun getBasketView(): ScreenHost? = attachedView as SimpleBasketFragment?

    override fun attachView(view: ScreenHost?) {
        // The same cast as getBasketView, so a view passed here must be a SimpleBasketFragment or
        // null.
        val basketView = view as SimpleBasketFragment?
        super.attachView(basketView)
        // With a null view both hooks become null, so add-to-basket confirmations and errors have
        // no screen to show on.
        addToBasketUseCase.confirmationsUi = basketView?.addToBasketConfirmationsUI
        addToBasketErrorHandler.errorShower = basketView?.addToBasketErrorShower
    }

    override fun setRequest(orderNote: CheckoutOrderNote) {
        // Only shows the note; orderNoteSubject, which getPending reads, changes only through
        // onOrderNoteChanged.
        runOnView { showOrderNote(orderNote) }
    }

    override fun refresh() {
        // Tracked on every tap, before any check, so it counts taps that end in the error branch
        // as well.
        AnalyticsTracker.track("MPO_Submit_Basket_Tapped")
        val mpoPlaceOrdersSingle = preOrderUseCase.orderId.let {
            // The order is placed only when an order id is set, not blank, and the use case
            // reports a multi-party order; otherwise the single fails and its error reaches
            // showError below.
            if (!it.isNullOrBlank() && preOrderUseCase.isMpoOrder())
                preOrderUseCase.loadBasket().flatMap { basket ->
                    preOrderUseCase.placeOrder(it, basket)
                }
            else
                Single.error<OrderV4>(IllegalStateException("Not Suitable for MPO order"))
        }
        // The loader is built from uiLoadingManager and withLoading wraps the whole
        // load-then-place single with it.
        val progressLoader = DialogHelper.createLoader(uiLoadingManager, 2131887290, 10)
        val reviewUseCaseSingle = mpoPlaceOrdersSingle.compose(rxUtils.withLoading(progressLoader))
        reviewUseCaseSingle.subscribe(
            { order: OrderV4? ->
                runOnView {
                    // The non-null assertion throws if the order arrives as null.
                    val checkoutOrderSummary = CheckoutOrderSummary(order!!, null, null)
                    // The base presenter handles the order before the screen shows it placed, the
                    // same order of steps as the companion onOrderPlaced.
                    super@PreOrderCheckoutPresenter.onOrderPlaced(checkoutOrderSummary)
                    runOnView { showOrderPlaced(checkoutOrderSummary) }
                }
            },
            { error -> runOnView { showError(error) } }
        ).let { disposable -> (disposables as CompositeDisposable).add(disposable) }
    }

    /**
     * The base subscriptions must be bound first; this only adds the technical-failure tracking on
     * top.
     */
    override fun bindSubscriptions() {
        super.bindSubscriptions()
        // Waits for the place-order status to settle on a final state, once
        val done = preOrderUseCase.placeOrderStatus
            .debounce(1, TimeUnit.SECONDS)
            .filter { x ->
                x == PreOrderUseCase.MPOPlaceOrderStatus.COMPLETE
                        || x == PreOrderUseCase.MPOPlaceOrderStatus.COMPLETE_WITH_ERROR
            }.take(1).ignoreElements()
        // debounce makes a status count only once it has stayed unchanged for one second, and
        // take(1) ends the chain after the first COMPLETE or COMPLETE_WITH_ERROR. For example,
        // IN_PROGRESS followed by COMPLETE_WITH_ERROR held for a second logs one failure event.
        // The error handler is empty, so a failing status stream logs nothing.
        val techDisposable = done.subscribe(
            { countAndSetCheckoutEventIfTechFail() },
            { }
        )
        (disposables as CompositeDisposable).add(techDisposable)
    }

    override fun isPlacingOrder(): Observable<Boolean> {
        // Emits true only while the status is IN_PROGRESS; COMPLETE, COMPLETE_WITH_ERROR and any
        // other status give false.
        return preOrderUseCase.placeOrderStatus
            .map { status -> status == PreOrderUseCase.MPOPlaceOrderStatus.IN_PROGRESS }
    }

    override fun getTitles(): Observable<List<CheckoutAward>> {
        return titlesObservable
    }

    override fun getLoading(): Observable<ValueHolder<out FreePaymentMethod>> {
        return paymentLoadingObservable
    }

    override fun getItems(): Observable<List<PaymentMethod>> {
        // The holder wraps null, so listOfNotNull turns it into an empty list.
        return itemsObservable.map { listOfNotNull(it.value) }
    }

    override fun getErrors(): Observable<Boolean> = errorsObservable

    override fun onInput(text: String?) {

    }

    /**
     * The cart products come straight from the use case's subject, so every change to the cart
     * reaches subscribers here.
     */
    override fun getResults(): Observable<List<Product>> = preOrderUseCase.cartProductsSubject

    override fun getState(): BehaviorSubject<Boolean> {
        return stateObservable
    }

    override fun getStatus(): Observable<Boolean> {
        // statusObservable always holds one element, so this emits true once.
        return statusObservable.map { it.isNotEmpty() }
    }

    override fun setQuery(query: String) {

    }

    /**
     * The basket's note list (CheckoutUiBinder 19, the note rows), from the note the buyer wrote;
     * the order's total it carried met a list there, once a table order is priced.
     */
    override fun getPending(): Observable<List<CheckoutOrderNote>> = orderNoteSubject.map { listOfNotNull(it.value) }

    override fun getAlerts(): Observable<List<CheckoutPaymentInfo>> {
        return alertsObservable
    }

    override fun getUpdates(): Observable<ValueHolder<Any>> {
        return updatesObservable
    }

    override fun getSuggestions(): Observable<ValueHolder<CheckoutOrderNote>> {
        return suggestionsObservable
    }

    override fun getSelectionState(): BehaviorSubject<Boolean> {
        return selectionState
    }

    override fun getSubmitEnabled(): BehaviorSubject<Boolean> {
        return submitEnabledState
    }

    override fun getTipsVisible(): Observable<Boolean> {
        return tipsVisibleObservable
    }

    override fun getGooglePayVisible(): Observable<Boolean> {
        return googlePayVisibleObservable
    }

    fun setSelection(selectedOrder: CheckoutValidation?) {
    }

    override fun setEnabled(enabled: Boolean) {
    }

    override fun setPhoneNumber(number: String) {
    }

    override fun retry() {
    }

    fun onCancel() {
    }

    /**
     * Rejects every string, null included.
     */
    override fun isValid(s: String?): Boolean {
        return false
    }

    fun setFilter(item: BasketEventHandler<*>?) {
    }

    override fun setPaymentOption(paymentOption: PaymentMethod?) {
    }

    override fun getHistory(): Observable<Double> {
        return historyObservable
    }

    /** The place-order button's amount: the total of the basket's lines, which are added to an order already priced. */
    override fun getFavorites(): Observable<Double> = preOrderUseCase.cartTotals.map { it.total }

    /**
     * Completes at once without saving anything.
     */
    override fun saveAll(): Completable = Completable.complete()

    /** The order note as the buyer last saved it on the basket screen; empty until then. */
    val orderNoteSubject: BehaviorSubject<ValueHolder<CheckoutOrderNote>> = BehaviorSubject.createDefault(ValueHolder(null))

    /** The buyer saved [orderNote] on the basket screen. */
    fun onOrderNoteChanged(orderNote: CheckoutOrderNote) {
        // Each note replaces the previous one, and getPending turns it into a one-element list.
        orderNoteSubject.onNext(ValueHolder(orderNote))
    }

    /** Runs [action] on the basket screen now, or as soon as one is attached. */
    @JvmName("runOnBasketView")
    private fun runOnView(action: SimpleBasketFragment.() -> Unit) = runOnView<SimpleBasketFragment> { it.action() }

    /** Logs a multi-party order that ended in a technical failure. */
    private fun countAndSetCheckoutEventIfTechFail() {
        // Reads the status current at completion time rather than the debounced value, and logs
        // only when it is COMPLETE_WITH_ERROR.
        if (preOrderUseCase.placeOrderStatus.value == PreOrderUseCase.MPOPlaceOrderStatus.COMPLETE_WITH_ERROR) {
            AnalyticsTracker.track("MPO_Submit_Basket_Tech_Fail")
        }
    }

    /** The order's total without its tip. */
    override fun getOrderTotal(): Observable<Double> = preOrderUseCase.orderSubject.map { it.total - (it.totals?.tips ?: 0.0) }

    /** The tip chosen on the journey, each time one is set. */
    override fun getTipAmountObservable(): Observable<Tip> = preOrderUseCase.tipSubject.filter { it.value != null }.map { it.value!! }

    /** Items added to another party's order need no phone number. */
    override fun getPhoneNumberRequired(): Observable<Boolean> = Observable.just(false)

    /** The awards to redeem, each with whether it is picked: none, as the basket is sent without one. */
    override fun getCount(): Observable<List<Pair<CheckoutAward, Boolean>>> = Observable.just(emptyList())

    /** No item is picked first here: one empty value. */
    override fun getFirstItem(): ObservableJust<ValueHolder<Any>> = ObservableJust(ValueHolder(null))

    /** Whether the suggested products show: this basket suggests none. */
    override fun getDefaultItem(): ObservableJust<Boolean> = ObservableJust(false)

    /** Sets the tip of the order, or clears it for null; an unchanged tip is not sent again. */
    override fun setSort(checkoutTip: CheckoutTip?) {
        // A null checkoutTip gives a null tip, which clears it; otherwise the new Tip copies the
        // scheme and value.
        val newTip = checkoutTip?.let { Tip(it.paymentScheme, it.value) }
        // The comparison uses equals on the holder's current tip, so setting the same tip twice
        // emits only once, and a second null is not sent either.
        if (preOrderUseCase.tipSubject.value?.value != newTip) {
            preOrderUseCase.tipSubject.onNext(ValueHolder(newTip))
        }
    }

    /** Redeems [checkoutAward] on the order, or none for null. */
    override fun setFilter(checkoutAward: CheckoutAward?) = preOrderUseCase.selectAward(checkoutAward)

    /**
     * Exposes the same placed-order path for callers holding a SimpleBasketView, which must be a
     * SimpleBasketFragment or the cast throws ClassCastException.
     */
    companion object {
        /**
         * [order] was placed from the simple basket: [presenter] handles it as a placed order
         * first, then [view] shows it placed, as a place-order from the checkout does.
         */
        fun onOrderPlaced(presenter: PreOrderCheckoutPresenter, order: OrderV4, view: SimpleBasketView) {
            // The summary carries only the order, with its two other arguments null, as in
            // refresh.
            val checkoutOrderSummary = CheckoutOrderSummary(order, null, null)
            presenter.onOrderPlaced(checkoutOrderSummary)
            (view as SimpleBasketFragment).showOrderPlaced(checkoutOrderSummary)
        }
    }
}

/** The order's total; 0.0 before it is priced. */
private val OrderV4.total: Double
    get() = totals?.total ?: 0.0
