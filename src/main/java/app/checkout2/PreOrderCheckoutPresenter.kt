/*
 * Runs the pre-order checkout screen on top of BaseCheckoutPresenter. It exposes the pre-order use
 * case's subjects as the observables the checkout view binds to. It turns user actions (tip,
 * award, order note, voucher, product taps and pay) into pushes onto those subjects or into
 * use-case calls. An order is placed from subscribeToUpdates: once the order-status watch
 * completes, the first checkout data goes to placeOrder under a loading dialog, and the result
 * reaches onOrderPlaced or handleOrderError. payClicked runs prepareCheckout first, and
 * subscriptions are kept in the shared disposables while view work goes through dispatch.
 */
package app.checkout2

import app.menu.filter.itemTotal
import analytics.summarize
import checkin.AppReviewManager
import checkin.GiftCardHistory
import app.checkout.presenter.PreOrderAction
import checkin.TipManager
import checkout.AppliedCoupon
import checkout.CheckoutAward
import checkout.CheckoutCardHelper
import checkout.CheckoutOrderNote
import checkout.CheckoutTip
import checkout.PhoneNumberInvalid
import app.basket.suggestions.BasketFragment
import com.elnono.tenants.tenantname.commons.journeys.checkout.mvp.BaseCheckoutContract.CheckoutConditionError
import checkout.GiftCardOrderResult
import app.menu.filter.OrderHelper
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.RetryCanceledException
import com.elnono.payments.base.gpay.GooglePayManager.PaymentCanceledException
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase.JourneyError
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.id
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import types.AdjustmentType
import types.OrderScenario
import extensions.failedTask
import googlepay.GooglePayFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber
import app.session.Product
import checkout2.PaymentFlow
import app.preorder.handlers.PreorderBasePresenter as BasePresenter
import app.ui.ScreenHost as PresenterView
import app.error.handling.ErrorHandler
import app.checkout.UserPrefsStore
import common.ValueHolder
import checkout.CheckoutPaymentInfo
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import app.checkout.bill.ContactValidator
import app.home3.HomeActionHandler

/**
 * Extended presenter to handle preorders with time slots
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
    private val uiLoadingManager: DialogHelper,
    val preOrderUseCase: PreOrderUseCase,
    private val rxUtils: ErrorHandler,
    appReviewManager: AppReviewManager,
    private val parentPresenter: BasePresenter,
    giftCardSuggestionsManager: GiftCardHistory,
    private val addToBasketUseCase: AddToBasketUseCase,
    val addToBasketErrorHandler: AddToBasketErrorHandler
) : BaseCheckoutPresenter(
    configDataManager,
    tipManager,
    googlePayManager,
    storageHelper,
    paymentMethodManager,
    checkoutHelper,
    resourceManager,
    credentialUtils,
    appReviewManager,
    giftCardSuggestionsManager
) {
    /** The presenter's use case, as the fragment's action handlers reach it. */
    val useCase: PreOrderUseCase
        get() = preOrderUseCase

    /** The localized strings the checkout lines are titled with. */
    val strings: ResourceManager
        get() = resourceManager

    /**
     * Completed by subscribeToEvents once availability has settled on true; its completion
     * disposes of that availability watch.
     */
    private val readySignal = CompletableSubject.create()

    /**
     * The map { it } turns the subject into a plain Observable, so getTipState hands out no way to
     * push onto orderSubject.
     */
    private val tipState = preOrderUseCase.orderSubject.map { it }

    /**
     * An error becomes a single false and ends the stream, so a failed check reads as "cannot
     * place". timeSlotErrors also combines this stream.
     */
    private val loadingState = preOrderUseCase.canPlaceOrder.onErrorReturn { false }

    /**
     * An error becomes one empty list, so the view shows no items instead of failing.
     */
    private val itemsState = preOrderUseCase.itemsSubject.onErrorReturn { emptyList() }

    /**
     * An error becomes a single false and ends the stream, as with loadingState.
     */
    private val checkoutState = preOrderUseCase.checkoutSubject.map { it }.onErrorReturn { false }

    private val canCheckout = preOrderUseCase.canCheckout

    /**
     * An error in the completion stream becomes one false before the stream ends.
     */
    private val paymentErrors = preOrderUseCase.orderCompleteSubject.map { it }.onErrorReturn { false }

    /**
     * Observable.just takes the value once, when the presenter is built, so later changes to the
     * scenario or settings are not seen. For example, with scenario PREORDER but null settings the
     * value is false.
     */
    private val preorderEnabled = Observable.just(
            preOrderUseCase.scenarioSubject.value == OrderScenario.PREORDER &&
                (preOrderUseCase.configDataManager.currentSettings?.isPreOrderEnabled ?: false)
        )

    /**
     * combineLatest emits nothing until each of the five sources has emitted once, then emits on
     * any change. An error in any source yields one empty list and ends the stream.
     */
    private val timeSlotErrors =
        Observable.combineLatest(
            preOrderUseCase.orderSubject,
            preOrderUseCase.orderCompleteSubject,
            getErrorMessages(),
            preOrderUseCase.cartChanges,
            loadingState,
            Function5 { order, orderComplete, errors, cartChanges, canPlaceOrder ->
                createSummaryLines(order, orderComplete, errors, cartChanges, canPlaceOrder)
            }
        ).onErrorReturn { emptyList() }

    /**
     * The notices shown above the checkout summary once the basket is priced ([orderComplete]): the
     * latest journey [error], and, while the basket holds lines but no order can be placed, that no
     * time slot is available.
     */
    private fun createSummaryLines(
        order: OrderV4,
        orderComplete: Any,
        error: String,
        cartChanges: List<OrderV4Item>,
        canPlaceOrder: Boolean
    ): List<String> {
        // For example, with canPlaceOrder false and two lines in cartChanges the slot notice is
        // shown; with an empty basket it is null.
        val slotNotice = if (!canPlaceOrder && cartChanges.isNotEmpty()) resourceManager.getString(R.string.no_available_timeslots) else null
        // A blank error is dropped, so with no error and no slot notice the list is empty.
        return listOfNotNull(error.takeIf { it.isNotBlank() }, slotNotice)
    }

    /**
     * The base handling runs first, then the purchase analytics event, then the view is told.
     */
    override fun onOrderPlaced(result: GiftCardOrderResult) {
        super.onOrderPlaced(result)
        val order = result.order
        val orderId = order.id
        val items = order.orderItems ?: emptyList()
        // The description of the first DISCOUNT adjustment is used as the coupon; it is null when
        // there is none.
        val couponId = order.adjustments
            ?.firstOrNull { it.type == AdjustmentType.DISCOUNT }
            ?.description
        // Missing totals count as 0.0, so the event is still logged for an order without totals.
        val discount = order.totals?.discounts ?: 0.0
        val value = order.totals?.total ?: 0.0
        val locationId = preOrderUseCase.location?.id

        // Null order items are dropped before being summarized for currency and item details.
        val summary = items.filterNotNull().summarize(configDataManager)
        AnalyticsTracker.logEvent(
            "purchase",
            "transaction_id" to orderId,
            "currency" to summary.currency,
            "value" to value,
            "discount" to discount,
            "location_id" to locationId,
            "items" to summary.items,
            "coupon" to couponId
        )
        dispatch { view ->
            view.showOrderPlaced(result)
        }
    }

    /**
     * Hands the time-slot value taken in handleOrderError to the view.
     */
    private fun handleTimeSlotRetry(action: Any) {
        dispatch { view -> view.showTimeSlotUnavailable(action) }
    }

    /**
     * Branches are tried top to bottom and the first match wins.
     */
    private fun handleOrderError(error: Throwable) {
        when {
            // A no-internet failure may arrive wrapped in RetryCanceledException, so the cause is
            // checked here.
            error is RetryCanceledException && error.cause is NoInternetException -> {
                dispatch { view -> view.showNoInternetError() }
            }

            error is JourneyError.TimeSlotNotAvailableError -> {
                // One time-slot value is taken for the view. singleOrError fails only if the
                // subject completes empty, and errors from this lookup are ignored.
                disposables.add(
                    preOrderUseCase.timeSlotSubject
                        .take(1)
                        .singleOrError()
                        .subscribe(this::handleTimeSlotRetry) {}
                )
            }

            error is PaymentCanceledException -> {
                // Cancelled by the user, nothing to report
            }

            else -> {
                // Errors not matched above are logged, then left to the base presenter.
                Timber.e(error, "Order Error")
                super.onOrderError(error)
            }
        }
    }

    override fun onAwardSelected(award: CheckoutAward?) {
        preOrderUseCase.selectAward(award)
    }

    override fun onOrderNoteChanged(orderNote: CheckoutOrderNote) {
        // The note is trimmed, and a blank or missing note becomes an empty holder. For example, "
        // " is pushed as ValueHolder(null).
        preOrderUseCase.orderNoteSubject.onNext(ValueHolder(orderNote.content?.trim()?.takeIf { it.isNotEmpty() }))
    }

    override fun onProductSelected(product: Product) {
        // A product is added straight to the basket only if it stays within the maximum quantity
        // and its selection is valid.
        val canSelectProduct =
            !preOrderUseCase.exceedsMaxQuantity(product) && OrderHelper.isSelectionValid(product)

        if (canSelectProduct) {
            // Success needs no handling here; failures go to addToBasketErrorHandler, whose view
            // attachView sets.
            disposables.add(
                addToBasketUseCase.addProduct(product)
                    .subscribe(Functions.emptyConsumer()) { error -> addToBasketErrorHandler.handle(error) }
            )
        } else {
            // A product that cannot be added directly opens its details screen.
            openProductDetails(product)
        }
    }

    override fun openProductDetails(product: Product) {
        parentPresenter.openProduct(product, false, true, null, null, null)
    }

    override fun setTip(tip: CheckoutTip?) {
        // A null CheckoutTip clears the tip by pushing an empty holder.
        val newTip = tip?.let { Tip(it.paymentScheme, it.value) }

        val current = preOrderUseCase.tipSubject.value?.value
        // The tip is pushed only when it differs by equals, so re-selecting the same tip does not
        // re-emit to tipSubject subscribers such as getAlerts.
        if (current != newTip) {
            preOrderUseCase.tipSubject.onNext(ValueHolder(newTip))
        }
    }

    override fun payClicked() {
        // Checkout checks run first. If all pass, PreOrderAction 7 is dispatched to the view; any
        // failure goes to handleOrderError.
        disposables.add(
            prepareCheckout()
                .subscribe({ dispatch { view -> PreOrderAction(this, 7).invoke(view) } }) { error -> handleOrderError(error) }
        )
        // This analytics event is logged on every tap, whatever the checkout result.
        val scenario = preOrderUseCase.scenario
        AnalyticsTracker.logEvent(
            "Order_Checkout_Pay_Tapped",
            "scenario" to scenario.value
        )
    }

    /**
     * Errors are passed to handleOrderError and still reach the subscriber.
     */
    override fun checkAvailability(): Completable =
        preOrderUseCase.watchOrderStatus()
            .ignoreElement()
            .doOnError { error -> handleOrderError(error) }

    override fun prepareCheckout(): Completable {
        // When the showCopyright setting is true, checkout first waits for one emission of
        // orderCompleteSubject; otherwise this step completes at once.
        val waitForUpdate =
            if (configDataManager.currentSettings?.appSettings?.showCopyright == true) {
                preOrderUseCase.orderCompleteSubject
                    .take(1)
                    .singleOrError()
                    .flatMapCompletable { Completable.complete() }
            } else {
                Completable.complete()
            }
        // A phone number the tenant captures must be valid, and is then kept on the user (PreOrderAction
        // case 0); an invalid one is pointed out by tapping the basket's footer button (ClickHandler 2).
        val phone = validationState.firstOrError().flatMapCompletable { validation ->
            if (validation.value is PhoneNumberInvalid) {
                dispatch { view -> (view as BasketFragment<*, *, *>).bindingX.footerButton.performClick() }
                // This error stops the chain, so payClicked's error handler receives it and
                // handleOrderError falls through to its last branch.
                Completable.error(CheckoutConditionError.InvalidState())
            } else getPhoneNumberRequired().firstOrError().flatMapCompletable { PreOrderAction(this, 0).invoke(it) as Completable }
        }
        // Steps run in order: wait, then the base checks, then the phone check. A failure in any
        // step skips the ones after it.
        return waitForUpdate.andThen(super.prepareCheckout()).andThen(phone)
    }

    override fun getAppliedGiftCard(): Observable<ValueHolder<GiftCardDataResponse>> = preOrderUseCase.appliedGiftCardSubject

    /**
     * The payment's summary lines (SummaryLinesFactory kind 0): the priced order with the picked
     * tip, award and gift card, down to the total left to pay.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getAlerts(): Observable<List<CheckoutPaymentInfo>> = Observable.combineLatest(
        preOrderUseCase.orderSubject, preOrderUseCase.tipSubject, preOrderUseCase.appliedGiftCardSubject, preOrderUseCase.awardSubject
    ) { order, _, giftCard, award ->
        SummaryLinesFactory(0, this).invoke(order, preOrderUseCase.checkoutTotals(order), null, giftCard, ValueHolder(award.value?.let { AppliedCoupon(it.description, it.totalValue) })) as List<CheckoutPaymentInfo>
    }

    /**
     * The awards the user may redeem on the priced order (HomeActionHandler 14), each with whether it is the
     * one picked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getCount(): Observable<List<Pair<CheckoutAward, Boolean>>> = Observable.combineLatest(
        preOrderUseCase.orderSubject, preOrderUseCase.awardSubject
    ) { order, picked -> (HomeActionHandler(14).invoke(order) as List<CheckoutAward>).map { it to (it.awardId == picked.value?.awardId) } }

    /**
     * A null code is passed on as is. Success needs no handling here, and failures are shown on
     * the view.
     */
    override fun applyVoucher(code: String?) {
        disposables.add(
            preOrderUseCase
                .applyGiftCard(code, true)
                .subscribe(Functions.EMPTY_ACTION) { error ->
                    dispatch { view -> view.showError(error) }
                }
        )
    }

    override fun subscribeToUpdates() {
        // zip waits for the first value of both streams, then hides the initial loading indicator
        // once; errors are ignored.
        val initialitemsLoading = Observable.zip(
            preOrderUseCase.availability.take(1),
            preOrderUseCase.canPlaceOrder.take(1), { _, _ -> true })
            .subscribe({ dispatch { view -> view.hideInitialLoading() } }, Functions.emptyConsumer())
        disposables.add(
            initialitemsLoading
        )

        // The order status is watched (checkAvailability without its error handler, as
        // handleOrderError below takes the error once) for the single emitted flag whether it is
        // true or false. Only then is the first checkout data taken and the order placed, with
        // the loading dialog wrapped around the whole chain.
        disposables.add(
            preorderEnabled.switchMapCompletable { preOrderUseCase.watchOrderStatus().ignoreElement() }
                .andThen(checkoutData)
                .take(1)
                .singleOrError()
                .flatMap { preOrderUseCase.placeOrder(it) }
                .compose(
                    rxUtils.wrap(
                        uiLoadingManager.createDialog(
                            R.string.tip_cropper_loading
                        )
                    )
                )
                .doOnError { placementFailed = true }
                .subscribe(this::onOrderPlaced, this::handleOrderError)
        )
    }

    /**
     * The base events are subscribed first, then the session timer, the availability watch and the
     * first order display.
     */
    override fun subscribeToEvents() {
        super.subscribeToEvents()

        disposables.add(failedTask(preOrderUseCase.sessionTimer()))

        // The debounce means availability must hold a value for a second before it counts. For
        // example, false, true, false within one second passes on only false, so the ready signal
        // is not fired.
        val availabilityDisposable = preOrderUseCase.availability
            .debounce(1, TimeUnit.SECONDS)
            .filter { canPlaceOrder -> canPlaceOrder }
            .take(1)
            .ignoreElements()
            .subscribe({ readySignal.onComplete() }) {}
        disposables.add(availabilityDisposable)

        // Stop watching availability once the ready signal has fired
        disposables.add(
            readySignal.subscribe({ availabilityDisposable.dispose() }, Functions.emptyConsumer())
        )

        // The loading indicator is shown on subscribe, then the first order is shown; an error is
        // ignored and the order is not shown.
        disposables.add(
            preOrderUseCase.orderSubject.take(1).singleOrError()
                .doOnSubscribe { dispatch { view -> view.showLoading() } }
                .subscribe(
                    { order -> dispatch { view -> view.showOrder(order) } },
                    {})
        )
    }

    override fun attachView(view: PresenterView?) {
        // The view must be a CheckoutView or null. A null view also sets the add-to-basket
        // callbacks below to null.
        val checkoutView = view as CheckoutView?
        super.attachView(checkoutView)
        // Add-to-basket confirmations go to the view attached here.
        addToBasketUseCase.callback = checkoutView?.addToBasketConfirmationsUI
        addToBasketErrorHandler.view = checkoutView?.addToBasketErrorShower
    }

    override fun getView(): PresenterView? {
        // The base class's current view is returned cast to CheckoutView.
        return currentView as CheckoutView?
    }

    override fun getCanCheckout() = canCheckout

    override fun getPaymentErrors() = paymentErrors

    override fun getItemsChanges() = preOrderUseCase.itemsChanges

    override fun getTipState() = tipState

    override fun getLoading() = loadingState

    /**
     * Each journey error is mapped to a display string. timeSlotErrors takes this as a source, so
     * it waits until an error has been emitted once.
     */
    fun getErrorMessages() = preOrderUseCase.errors.map { error -> resourceManager.getErrorMessage(error) }

    override fun getCartChanges() = preOrderUseCase.cartChanges

    override fun getPreorderEnabled() = preorderEnabled

    override fun getCheckoutState() = checkoutState

    override fun getTimeSlotErrors() = timeSlotErrors

    override fun getItemsState() = itemsState

    /**
     * The order's total without its tip, which the tenant's amount limits apply to. A table order,
     * which is not priced before it is placed, counts its items' amounts.
     */
    override fun getOrderTotal(): Observable<Double> = preOrderUseCase.orderSubject.map { order ->
        if (preOrderUseCase.isTableOrder) order.orderItems.orEmpty().sumOf { it?.itemTotal() ?: 0.0 }
        else (order.totals?.total ?: 0.0) - (order.totals?.tips ?: 0.0)
    }

    /**
     * Empty tip holders are skipped, so only a set tip is emitted, unwrapped.
     */
    override fun getTipAmountObservable(): Observable<Tip> = preOrderUseCase.tipSubject.filter { it.value != null }.map { it.value!! }

    /** Whether the tenant captures a phone number with a pre-order (its capturePhoneNumberOnOrder setting). */
    override fun getPhoneNumberRequired(): Observable<Boolean> =
        Observable.just(configDataManager.currentSettings?.isCapturePhoneNumberOnOrderEnabled == true)

    /** Formats the selected tip for the checkout line. */
    val tipFormatter: TipManager
        get() = tipManager

    /** The pre-order journey this checkout runs in, which journey errors and the end go to. */
    val journeyNavigator: BasePresenter
        get() = parentPresenter

    /** True while the checkout waits on the backend. */
    val loadingSubject: io.reactivex.subjects.BehaviorSubject<Boolean> =
        io.reactivex.subjects.BehaviorSubject.createDefault(false)

    /** Completes when the time slots have been loaded, or found to be none. */
    val timeslotLoadingSubject: CompletableSubject = CompletableSubject.create()

    /** Shows [error] with the message [messageRes] when the error carries none of its own. */
    fun showError(messageRes: Int, error: Throwable) {
        Timber.e(error)
        // For example, an error with a blank message is wrapped in a RuntimeException carrying the
        // string messageRes, with the original error as its cause.
        val shown = if (error.message.isNullOrBlank()) RuntimeException(resourceManager.getString(messageRes), error) else error
        // The error shown is either the original or the wrapper, and the view displays it.
        dispatch { view -> view.showError(shown) }
    }

    /** The order was placed. */
    fun onResultReceived(result: GiftCardOrderResult) = onOrderPlaced(result)

    /** Placing the order failed. */
    fun onError(error: Throwable) = handleOrderError(error)
}
