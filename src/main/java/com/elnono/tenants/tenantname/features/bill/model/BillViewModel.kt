package com.elnono.tenants.tenantname.features.bill.model

import app.checkout.PepperRepository
import app.checkout.UserPrefsStore

import app.analytics.DialogHelper
import managers.GiftCardType
import app.analytics.ResourceManager
import app.analytics.TenantConfig

import app.error.handling.ErrorHandler

import com.elnono.tenants.tenantname.R

import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.ThreeDSData

import app.checkout.bill.OrderSummaryBuilder

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import dagger.Lazy
import app.payment.ErrorRecovery
import checkin.TipManager
import googlepay.GooglePayFlow

import app.payment.PaymentStateStore

import common.ValueHolder

import loading.LoadingIndicator

import checkout.CheckoutAward

import app.checkout3.ItemIdSelection
import app.checkout3.OrderSummary
import app.checkout3.Payment
import app.checkout.PaymentAction
import checkout.SavedCard

import payments.PaymentExtras
import payments.ThreeDSPayment

import wallet.PaymentWrapper

import app.bill.presenter.OrderObserver

import extensions.replayLatest

import tabs.isOwnOrder

import util.sameId
import util.subscribeCompletable
import app.util2.subscribeObservable

import timber.log.Timber
import com.dorvono.peppersdk.model.users.Tip

class BillViewModel(
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore,
    val configDataManager: TenantConfig,
    private val rxUtils: ErrorHandler,
    val listUtils: OrderSummaryBuilder,
    private val googlePayManager: Lazy<*>,
    val resourceManager: ResourceManager,
    val loadingManager: DialogHelper,
    private val threeDSAuthManager: Lazy<*>,
    private val tipManager: Lazy<*>,
    val giftCardSuggestionsManager: Lazy<*>
) {

    /** [googlePayManager] as the activity component provides it: the Google Pay flow. */
    @Suppress("UNCHECKED_CAST")
    val googlePay: Lazy<GooglePayFlow> get() = googlePayManager as Lazy<GooglePayFlow>

    /** [threeDSAuthManager] as the activity component provides it: the provider's extra payment step. */
    @Suppress("UNCHECKED_CAST")
    val paymentAuthenticator: Lazy<ErrorRecovery> get() = threeDSAuthManager as Lazy<ErrorRecovery>

    /** [tipManager] as the activity component provides it. */
    @Suppress("UNCHECKED_CAST")
    val tips: Lazy<TipManager> get() = tipManager as Lazy<TipManager>

    /** The repository the bill's API calls go through ([sdkHelper]), under the name the item claim uses. */
    val apiClient: PepperRepository get() = sdkHelper

    var pendingPayment: OrderObserver? = null
    var orderId: String? = null

    val disposables = CompositeDisposable()

    /** Builds the bill's lines and totals; the same builder as [listUtils]. */
    val orderSummaryBuilder: OrderSummaryBuilder
        get() = listUtils

    /**
     * The tenant settings in effect, read when asked, e.g. for the provider of a gift card payment.
     * A gift card payment is only offered once settings are loaded, so they are there when read.
     */
    val settingsProvider: javax.inject.Provider<com.dorvono.peppersdk.model.settings.TenantSettings> =
        javax.inject.Provider { configDataManager.currentSettings!! }

    /**
     * Starts at 0, so refreshCounter emits false until a positive value is pushed.
     */
    private val refreshTrigger = BehaviorSubject.createDefault(0)

    val refreshCounter = refreshTrigger.map { it > 0 }

    val initSignal = CompletableSubject.create()
    val completionSignal = CompletableSubject.create()

    // Nonce sent along with order payments
    private val paymentNonce = PaymentStateStore()

    /** The nonce store sent along with order payments ([paymentNonce]). */
    val paymentNonceStore: PaymentStateStore get() = paymentNonce

    val setupSignal = CompletableSubject.create()

    val eventSubject = PublishSubject.create<Any>()
    val eventStream: PublishSubject<Any> = eventSubject

    val locationSubject = BehaviorSubject.create<Location>()
    val locationStream: BehaviorSubject<Location> = locationSubject

    val orderSubject = BehaviorSubject.create<OrderV4>()
    val orderStream: BehaviorSubject<OrderV4> = orderSubject

    /** The last order the checkout of an award returned; it is published just before [orderSubject]. */
    val checkoutOrderSubject = BehaviorSubject.create<OrderV4>()

    /**
     * Emits only after a loaded order belongs to the current user, and stays silent until then.
     */
    val initialLoad: Observable<Boolean> = setupSignal.andThen(Observable.fromCallable { isCurrentOrder })

    val combinedState: Observable<Boolean>

    val tipState: Observable<Boolean>

    /**
     * The emptiness flag is read once per subscription, right after setup. Later orders make the
     * combined value emit again, but it keeps that first flag.
     */
    init {
        // Both states wait for the setup step to complete
        val readiness = setupSignal.andThen(Single.fromCallable { isOrderEmpty })

        combinedState = Observable.combineLatest(
                orderStream,
                readiness.toObservable(),
                BiFunction { _: OrderV4, isEmpty: Boolean -> !isEmpty })

        tipState = Observable.combineLatest(
                orderStream,
                readiness.toObservable(),
                BiFunction { order: OrderV4, isEmpty: Boolean -> isEmpty && order.getOrderItems().isNullOrEmpty() })
    }

    val orderTotal = orderSubject.map { it.getTotals()?.getTotal() ?: 0.0 }

    val itemsCount = orderSubject.map { it.getOrderItems().orEmpty().size }

    val orderStatus = orderSubject.map { it.status }

    /**
     * Emits an empty list before any order arrives.
     */
    val paymentState = orderSubject
            .map { OrderSummaryBuilder.withoutVoided(it.getOrderItems()) }
            .startWith(OrderSummaryBuilder.withoutVoided(null))
            .replayLatest()

    val adjustmentState = orderSubject
            .map { it.adjustments.orEmpty() }

    private val giftCardSubject = BehaviorSubject.createDefault(ValueHolder<GiftCardDataResponse?>(null))
    val giftCardStream: BehaviorSubject<ValueHolder<GiftCardDataResponse?>> = giftCardSubject

    private val paymentMethodSubject = BehaviorSubject.createDefault(ValueHolder<Payment?>(null))
    val paymentMethodStream: BehaviorSubject<ValueHolder<Payment?>> = paymentMethodSubject

    val couponSubject = BehaviorSubject.createDefault(ValueHolder<Any?>(null))
    val couponStream: BehaviorSubject<ValueHolder<Any?>> = couponSubject

    val selectedOfferSubject = BehaviorSubject.createDefault(ValueHolder<CheckoutAward?>(null))
    val selectedOfferStream: BehaviorSubject<ValueHolder<CheckoutAward?>> = selectedOfferSubject

    private val loadedOrderSubject = BehaviorSubject.create<OrderV4>()
    val loadedOrderStream: BehaviorSubject<OrderV4> = loadedOrderSubject

    /**
     * isCurrentOrder is read from orderSubject when the value is emitted, not from the order
     * passed in.
     */
    val paymentSummary: Observable<Boolean> = Observable.combineLatest(
            loadedOrderStream,
            paymentMethodStream,
            BiFunction { _: OrderV4, payment: ValueHolder<Payment?> -> isCurrentOrder && payment.value != null })

    val summaryState: Observable<Boolean> = Observable.combineLatest(
            loadedOrderStream,
            paymentMethodStream,
            BiFunction { _: OrderV4, payment: ValueHolder<Payment?> -> payment.value is ItemIdSelection && !isOrderEmpty })
            .replayLatest()

    /**
     * The coupon, gift card and offer values are ignored, but each change re-evaluates the flag.
     * Nothing is emitted until an order is loaded, because the other streams start with empty
     * holders.
     */
    val submitEnabled: Observable<Boolean> = Observable.combineLatest(
            loadedOrderStream,
            paymentMethodStream,
            couponStream,
            giftCardStream,
            selectedOfferStream,
            Function5 { _: OrderV4,
                        payment: ValueHolder<Payment?>,
                        _: ValueHolder<Any?>,
                        _: ValueHolder<GiftCardDataResponse?>,
                        _: ValueHolder<CheckoutAward?> ->
                payment.value != null && !isOrderEmpty
            })
            .replayLatest()

    val summaryMapped = submitEnabled.map { !it }

    /**
     * Each CompletableSubject completes at most once, so later qualifying orders have no further
     * effect. loadOrder calls setOrder, which emits the same id again; distinctUntilChanged in the
     * id-based reload keeps that from looping. A location with the same id as the previous one
     * does not trigger a recalculation, and a newer location cancels a pending one.
     */
    init {
        // Signals initialisation once the order has items
        disposables += orderStream
                .map { isOrderEmpty }
                .filter { isEmpty -> !isEmpty }
                .subscribe { initSignal.onComplete() }

        // Completes setup once the loaded order belongs to the current user
        disposables += loadedOrderStream
                .map { isCurrentOrder }
                .filter { isCurrent -> isCurrent }
                .subscribe { setupSignal.onComplete() }

        // Recalculate the order when the location changes
        disposables += locationStream
                .distinctUntilChanged { location: Location -> location.id }
                .switchMapSingle { fetchOrderTotal() }
                .subscribe(
                        { order -> eventSubject.onNext(order) },
                        { error -> eventSubject.onNext(error) })

        // Reload the order whenever its id changes after setup
        disposables += subscribeCompletable(
                setupSignal
                        .andThen(orderStream.map { order -> order.id.orEmpty() })
                        .distinctUntilChanged()
                        .flatMapCompletable { loadOrder(false) }
        )

        val settings = configDataManager.settings

        // Gift card tracking needs both the settings flag and a defined gift card type; null
        // settings count as disabled. The stream ends after the first holder that carries a gift
        // card, and that holder is still emitted.
        disposables += subscribeObservable(
                setupSignal
                        .andThen(
                                Single.just(
                                        (settings?.giftCardsEnabled ?: false)
                                                && configDataManager.giftCardType != GiftCardType.UNDEFINED
                                )
                        )
                        .map { enabled -> if (enabled) giftCardStream else Observable.empty() }
                        .flatMapObservable { it }
                        .takeUntil { giftCard -> giftCard.value != null }
        )
    }

    fun applyGiftCard(code: String?, showProgress: Boolean): Completable {
        val locationId = locationSubject.value?.id
                ?: return Completable.error(IllegalArgumentException("Location not set"))

        val giftCardType = configDataManager.giftCardType
                .takeIf { it != GiftCardType.UNDEFINED }
                ?.value
                ?: return Completable.error(IllegalArgumentException("GiftCards are not enabled or misconfigured"))

        // Skip request if same code already exists, or is cleared
        val currentCode = giftCardSubject.value?.value?.code
        // An unchanged code, including null to null, sends no request. A blank code only clears
        // the stored gift card.
        if (currentCode == code) {
            return Completable.complete()
        } else if (code.isNullOrBlank()) {
            giftCardSubject.onNext(ValueHolder(null))
            return Completable.complete()
        }

        val loader = if (showProgress)
            loadingManager.showLoading(R.string.button_text_apply)
        else null

        // On failure the stored gift card is cleared and the error still reaches the caller.
        return sdkHelper.checkGiftCard(code, giftCardType, locationId, loader)
                .flatMapCompletable { response ->
                    app.checkout3.BillJourneyAction(this, 9).invoke(response) as Completable
                }
                .onErrorResumeNext { error ->
                    // Clear any existing gift card info
                    giftCardSubject.onNext(ValueHolder(null))
                    Completable.error(error)
                }
    }

    fun selectPaymentMethod(method: Payment): Completable {
        val current = paymentMethodSubject.value?.value

        // Recalculate unless it is a saved card, a payment action or the same item selection
        val isDifferent = method !is SavedCard
                && method !is PaymentAction
                && !(current is ItemIdSelection && method is ItemIdSelection && sameId(current.id, method.id))

        val update = Completable.fromAction { paymentMethodSubject.onNext(ValueHolder(method)) }

        val refresh = when (isDifferent) {
            true -> fetchOrderTotal().ignoreElement()
            else -> Completable.complete()
        }

        // The new method is published before the recalculation so that fetchOrderTotal reads it.
        // On failure the previous selection is put back.
        return update
                .andThen(refresh)
                .doOnError {
                    // Restore the previous selection
                    paymentMethodSubject.onNext(ValueHolder(current))
                }
    }

    fun completeInit() {
        completionSignal.onComplete()
    }

    /**
     * Passing the selected award again deselects it. Passing null clears the selection, and does
     * nothing when nothing is selected.
     */
    fun toggleOffer(award: CheckoutAward?) {
        // Select the award if it differs from the current selection
        if (award != null && (selectedOfferSubject.value?.value) != award) {
            selectedOfferSubject.onNext(ValueHolder<CheckoutAward?>(award))
            return
        }

        // Remove existing if award is null
        if (award == null && selectedOfferSubject.value?.value != null) {
            selectedOfferSubject.onNext(ValueHolder(null))
            return
        }

        // Remove existing if matches current selection
        if (award != null && selectedOfferSubject.value?.value == award) {
            selectedOfferSubject.onNext(ValueHolder(null))
            return
        }
    }

    /**
     * Also true when no order has been received yet.
     */
    val isOrderEmpty: Boolean
        get() = OrderSummaryBuilder.withoutVoided(orderSubject.value?.getOrderItems()).isEmpty()

    /**
     * False when there is no order or the order has no user id.
     */
    val isCurrentOrder: Boolean
        get() = orderSubject.value?.getPrimaryUserId()?.let { it == storageHelper.userId } ?: false

    /**
     * Clears the stored tab on success.
     */
    fun payOrder(callback: LoadingIndicator?): Completable {
        // Fails without a request when orderId has not been set.
        val orderId = orderId ?: return Completable.error(IllegalArgumentException())

        // Any error that is not a PepperError is wrapped in one using its message, or an empty
        // message if it has none. "current_tab" is cleared only on success.
        return sdkHelper.pay(orderId, callback)
                .onErrorResumeNext { error ->
                    Completable.error(error as? PepperError ?: PepperError(error.message.orEmpty()))
                }
                .doOnComplete { storageHelper.save(null, "current_tab") }
    }

    /** Pays the order without a progress indicator; emits once it is paid, and clears the stored tab as [payOrder] does. */
    fun pay(): Single<Unit> = payOrder(null).toSingleDefault(Unit)

    /**
     * If loadOrderAsync is true, the cached order is shown
     * before the order is loaded from the server
     */
    fun loadOrder(loadOrderAsync: Boolean): Completable {
        // Fails without a request when orderId has not been set.
        val orderId = orderId ?: return Completable.error(IllegalArgumentException())

        // The cached order is shown only when its id matches orderId.
        if (loadOrderAsync) {
            val lastOrder = storageHelper.lastOrder
            if (lastOrder?.id == orderId) {
                setOrder(lastOrder)
            }
        }

        return sdkHelper
                .getOrder(orderId)!!.map { it as OrderV4 }
                .compose(rxUtils.deferredRetry(refreshTrigger))
                .doOnSuccess { setOrder(it) }
                .doOnError { eventSubject.onNext(it) }
                .ignoreElement()
    }

    /** Takes an order the bill journey received (e.g. after a payment) as the current one. */
    fun updateOrder(order: OrderV4) = setOrder(order)

    fun setOrder(order: OrderV4?) {
        if (order != null) {
            orderSubject.onNext(order)
            loadedOrderSubject.onNext(order)

            // Load location details if new location id is different from previous
            val orderLocationId = order.locationId
            // orderSubject already holds this order here, so the check compares the new order's
            // location id with the current location. A fetch happens only when no location is set
            // yet or the ids differ.
            if (orderLocationId != null && (locationSubject.value == null || orderSubject.value?.locationId != locationSubject.value?.id)) {
                disposables += sdkHelper.getLocation(orderLocationId, null)!!.map { it as Location }
                        .compose(rxUtils.deferredRetry(refreshTrigger))
                        .subscribe(
                                { location -> locationSubject.onNext(location) },
                                { error -> eventSubject.onNext(error) })
            }
        }

        // Save order to temporary storage iff it's mine
        storageHelper.save(order.takeIf {
            // Saves null when the order is null or belongs to another user, which clears the
            // stored tab.
            isOwnOrder(it, storageHelper.userId)
        }, "current_tab")
    }

    /**
     * Recalculates the order with the selected offer and payment method
     */
    fun fetchOrderTotal(): Single<OrderV4> {
        // Takes one snapshot of the current items, offer and payment method. It waits until an
        // order has been received, because orderStream starts without a value.
        return Observable.combineLatest(
                orderStream.map { order -> order.getOrderItems().orEmpty() },
                selectedOfferStream,
                paymentMethodStream,
                Function3 { items, offer, payment -> Triple(items, offer, payment) })
                .take(1)
                .singleOrError()
                .flatMap { (items, offer, payment) ->
                    sdkHelper.updateOrder(orderId.orEmpty(), items, offer.value, payment.value)
                }
                .compose(rxUtils.deferredRetry(refreshTrigger))
                .doOnSuccess { order -> setOrder(order) }
    }

    fun submitOrderPayment(summary: OrderSummary,
                           paymentData: PaymentWrapper?,
                           extras: PaymentExtras,
                           callback: LoadingIndicator?): Single<OrderV4> {

        // The 3DS data and method id are set only for ThreeDSPayment extras; otherwise both are
        // null.
        val threeDSData = if (extras is ThreeDSPayment) ThreeDSData(extras, null) else null

        val paymentMethodId = (extras as? ThreeDSPayment)?.methodId

        val promotions = summary.promotions

        // Create primary payment object
        val payment = when {
            // With a zero total and promotions, no payment block is built and no token is checked,
            // so only the promotions are submitted.
            summary.total == 0.0 && !promotions.isNullOrEmpty() -> null

            paymentData == null -> OrderPaymentBlock.fromMethod(
                    summary.total,
                    summary.description,
                    summary.timestamp,
                    paymentMethodId,
                    threeDSData)

            else -> {
                val token = paymentData.data.token
                if (token.isNullOrBlank()) {
                    // A missing or blank token fails the payment before any request is sent.
                    return Single.error(PepperError("Failed to prepare payment data"))
                }
                OrderPaymentBlock.fromToken(
                        summary.total,
                        summary.description,
                        summary.timestamp,
                        token,
                        threeDSData)
            }
        }

        // If promotions are provided, the payment is appended to them
        val paymentList = if (!promotions.isNullOrEmpty()) {
            if (payment != null) {
                // Promotions go first and the payment goes last.
                promotions + payment
            } else {
                // With no payment block, only the first promotion gets the summary description and
                // timestamp. The rest are sent unchanged.
                listOf(promotions[0].withDetails(summary.description, summary.timestamp)) + promotions.drop(1)
            }
        } else {
            listOfNotNull(payment)
        }

        // On failure the order is reloaded, any reload error is dropped, and the original error is
        // passed on. eventSubject receives the error before that reload. pendingPayment is cleared
        // once the payment succeeds, even when the follow-up reload fails.
        return sdkHelper
                .payForOrder(
                        paymentNonce,
                        summary.orderId,
                        summary.amount,
                        paymentList,
                        summary.tip,
                        summary.adjustments)
                .map { order -> Triple(order, paymentData, paymentList) }
                .doOnSubscribe { Timber.d("Paying order %s", summary.orderId) }
                .doOnSuccess { Timber.d("Order payment submitted") }
                .doOnError { Timber.e(it) }
                .flatMap { result -> loadOrder(false).onErrorComplete().toSingleDefault(result) }
                .doOnSuccess { pendingPayment = null }
                .doOnError { eventSubject.onNext(it) }
                .map { (order, _, _) -> order }
                .onErrorResumeNext { error: Throwable ->
                    // Refresh the order before passing the error on
                    loadOrder(false)
                            .onErrorComplete()
                            .andThen(Single.error<OrderV4>(error))
                }
    }

    /**
     * Pays the share [billState] of the bill as priced in [summary] with Google Pay's [paymentResult]
     * (the saved card when null), sending [recommendation] (the result of the extra step the backend asked for, such as
     * 3-D Secure) with it. The share is already part of [summary]; [billState] is what the journey
     * started from, and is only read when the payment fails.
     */
    fun payBill(
        billState: app.bill.BillState,
        paymentResult: googlepay.GooglePayPaymentResult?,
        recommendation: app.recommendations.RecommendationData,
        summary: OrderSummary
    ): Single<OrderV4> = submitOrderPayment(summary, paymentResult, (recommendation as? app.payments.PaymentIntentId)?.let { ThreeDSPayment(it.value) } ?: recommendation, null)

    /** [submitOrderPayment] where the payment may carry no extras ([extras] null). */
    @JvmName("submitOrderPaymentOptionalExtras")
    fun submitOrderPayment(
        summary: OrderSummary,
        paymentData: PaymentWrapper?,
        extras: PaymentExtras?,
        callback: LoadingIndicator?
    ): Single<OrderV4> = submitOrderPayment(summary, paymentData, extras ?: payments.NoPaymentExtras, callback)

    /** The tip chosen at checkout; an empty holder when none is. */
    val tipSubject: BehaviorSubject<ValueHolder<Tip>> = BehaviorSubject.createDefault(ValueHolder<Tip>(null))

    /** The loaded order, as the payment steps combine it with the bill's other state. */
    val orderState: Observable<OrderV4> get() = orderStream

    /**
     * The bill's totals as they would be paid now: the order with the payer's selection, tip,
     * gift card and award; recomputed whenever one of them changes.
     */
    val basketState: Observable<app.checkout3.CheckoutTotals> = Observable.combineLatest(
        orderStream,
        paymentMethodStream,
        tipSubject,
        giftCardStream,
        selectedOfferStream,
        Function5 { order: OrderV4,
                    selection: ValueHolder<Payment?>,
                    tip: ValueHolder<Tip>,
                    giftCard: ValueHolder<GiftCardDataResponse?>,
                    award: ValueHolder<CheckoutAward?> ->
            listUtils.computeTotals(order, selection.value, tip.value, giftCard.value, award.value, tips.get())
        })

    /** The bill's lines (its items, tips, adjustments and payments made), as the order's summary builds them. */
    val paymentItems: Observable<List<app.model.PaymentItem>> = orderStream.map<List<app.model.PaymentItem>> { listUtils.buildLines(it) }

    /** What the payer has to pay of [basketState] (their share when the bill is split). */
    val splitState: Observable<Double> = basketState.map { it.toPay }

    /** Handles the errors of the bill's requests ([rxUtils]). */
    val errorHandler: ErrorHandler get() = rxUtils

    /** Completes once a loaded bill is paid in full: it carries a payment and nothing is left on its balance. */
    val paymentCompletion: CompletableSubject? = CompletableSubject.create()

    /** Completes once the bill is closed, paid in full. */
    val orderCompletion: CompletableSubject? = CompletableSubject.create()

    init {
        disposables += loadedOrderStream
                .filter { order -> !order.getPayments().isNullOrEmpty() && (order.getTotals()?.getBalance() ?: 0.0) <= 0.0 }
                .take(1)
                .subscribe({ paymentCompletion?.onComplete() }, { error -> Timber.e(error) })
        disposables += loadedOrderStream
                .filter { order -> !order.isOpen }
                .take(1)
                .subscribe({ orderCompletion?.onComplete() }, { error -> Timber.e(error) })
    }

    /** Selects [award] for the bill, or clears the selection when null; selecting it again keeps it. */
    fun selectAward(award: CheckoutAward?) {
        if (award == null || selectedOfferSubject.value?.value != award) {
            toggleOffer(award)
        }
    }

    /** The tip chosen at checkout, as [tipSubject]. */
    val currentTip: Observable<ValueHolder<Tip>>
        get() = tipSubject

    /** The Google Pay method while it is the chosen way to pay; an empty holder otherwise. */
    val googlePaySubject: BehaviorSubject<ValueHolder<app.checkout3.CheckoutPaymentMethod>> =
            BehaviorSubject.createDefault(ValueHolder<app.checkout3.CheckoutPaymentMethod>(null))

    /** The bill each time it is received, for the checkout screen. */
    val billUpdates: Observable<OrderV4>
        get() = orderStream

    /** The repository the bill's requests go through, under the name the bill screen uses. */
    val orderRepository: PepperRepository
        get() = sdkHelper

    /** Whether the user may close the tab from the bill: it is their own and nothing is on it. */
    fun canCloseTab(): Boolean = isCurrentOrder && isOrderEmpty

    /**
     * Leaves the bill the user joined; [loader] shows while the request runs. Fails without a
     * request when no order is set.
     */
    fun leaveTab(loader: LoadingIndicator?): Completable {
        val orderId = orderId ?: return Completable.error(IllegalArgumentException())
        return sdkHelper.leaveOrder(orderId, loader)
    }

    /** The 3-D Secure step that recovers a payment the backend asks to authenticate. */
    val errorRecoveryProvider: Lazy<*>
        get() = threeDSAuthManager

    /** The app's strings, under the name the order flow's error steps read them by. */
    val resources: ResourceManager
        get() = resourceManager

    /**
     * An award selected for the bill, or its selection cleared, prices the order again at its
     * checkout with the award's adjustment and the payer's share (the journey's steps 4 and 5); a
     * newer selection cancels a pending one, and a failure goes to [eventSubject]. Clearing it when
     * none is made (as the checkout does when it closes, after a payment too) prices nothing, as
     * toggleOffer does nothing then: the bill keeps the order loaded after the payment.
     */
    init {
        disposables += selectedOfferStream.distinctUntilChanged().skip(1)
                .switchMapMaybe { offer ->
                    @Suppress("UNCHECKED_CAST")
                    (app.checkout3.BillJourneyAction(this, 4).invoke(
                            app.checkout3.SelectedAward(orderId, offer, paymentMethodStream.value ?: ValueHolder<Payment?>(null))) as Single<OrderV4>)
                            .toMaybe()
                            .doOnError { error -> eventSubject.onNext(error) }
                            .onErrorComplete()
                }
                .subscribe { order -> app.checkout3.BillJourneyAction(this, 5).invoke(order) }
    }
}
