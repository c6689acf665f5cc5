package com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main

import app.menu.filter.itemTotal
import app.api.OrdersApi
import cart.OrderCart
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.CreateOrderOC2Request
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.ThreeDSData
import common.ValueHolder
import extensions.replayLatest
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.menu.filter.OrderHelper
import injection.LazyManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import managers.GiftCardProvider
import app.analytics.DialogHelper as LoadingManager
import app.analytics.ResourceManager
import app.session.Product as MenuProduct
import models.PreparationTime
import models.StockCodeEntry
import models.TimeSlot
import types.AdjustmentType
import types.OrderScenario
import ordering.ThreeDSCompleted
import ordering.ThreeDSResult
import app.menu.OrderHolder
import googlepay.GooglePayPaymentResult
import payment.PaymentMethod
import preorder.CheckoutState
import preorder.OrderInput
import preorder.PendingOrder
import handlers.ResponseHandler
import app.error.handling.ErrorHandler
import app.error.handling.ErrorRetryTransformer
import rxextensions.subscribeIgnoringItems
import extensions.subscribeSafely
import security.Nonce
import com.dorvono.peppersdk.model.users.Tip
import tracking.trackedRequest
import app.checkout.serviceFactory
import app.menu.PostponedProductRecommendation
import app.preorder3.RecommendationChoice
import recommendation.RecommendationState
import app.menu.filter.DeliveryOption
import app.model.SelectedFilter
import checkout.CheckoutAward
import checkout.FreePaymentMethod
import checkout.GiftCardOrderResult
import checkout.PaymentMethod as CheckoutPaymentMethod
import com.dorvono.peppersdk.model.order.OrderRequestItem
import com.dorvono.peppersdk.model.order.AddItemsToOrderRequestBody

class PreOrderUseCase(
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore,
    val loadingManager: LoadingManager,
    val resourceManager: ResourceManager,
    val configDataManager: TenantConfig,
    val tipManager: LazyManager,
    val googlePayManager: LazyManager,
    val rxUtils: ErrorHandler,
    val threeDSAuthManager: LazyManager,
    val giftCardSuggestionsManager: LazyManager,
) {

    // Order Session Information
    var pendingOrder: PendingOrder? = null
    var sessionStartTime: Long? = null
    var sessionTimer: Disposable? = null
    var orderSessionId: String? = null
    var orderTableId: String? = null

    val orderCart = OrderCart(6)
    val nonce = Nonce()
    val errors: PublishSubject<Throwable> = PublishSubject.create()

    /**
     * The saved cards a card payment of the order is made with: the checkout screen that places
     * the order hands on the cards of its payment flow when it is built.
     */
    lateinit var savedCardProvider: dagger.Lazy<app.cards.SavedCardProvider>

    /**
     * Completes the first time menuLoaded emits true, which needs a non-empty menu. Every chain
     * built with gateSubject.andThen waits until then. Subscribers added after completion go
     * straight through, because a completed CompletableSubject stays completed.
     */
    val gateSubject: CompletableSubject = CompletableSubject.create()

    // Parameters
    val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()
    val scenarioSubject: BehaviorSubject<OrderScenario> = BehaviorSubject.createDefault(OrderScenario.PREORDER)
    val labelSubject: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.create()

    val fallbackLabelSubject: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.create()
    /**
     * Uses the explicit label, or the location id when there is none, and an empty string if both
     * are null.
     */
    val displayLabel: Observable<String> = Observables.combineLatest(locationSubject, labelSubject) { location, label ->
        ValueHolder(label.value ?: location.id)
    }
        .map { it.value.orEmpty() }

    val selectionsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(emptyList())
    val suggestionsSubject: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(emptyList())
    val timeSlotSubject: BehaviorSubject<ValueHolder<TimeSlot>> = BehaviorSubject.create()

    // Menu
    val menuSubject: BehaviorSubject<List<MenuProduct>> = BehaviorSubject.create()
    val menuLoaded: Observable<Boolean> = menuSubject.map { products -> products.isNotEmpty() }.replayLatest()
    /**
     * Filtering runs on the computation thread and results arrive on the main thread. The ASAP
     * check reads the time slot at the moment of filtering, so the list is only filtered again
     * when menuSubject emits.
     */
    val menuProducts: Observable<List<MenuProduct>> = menuSubject
        .observeOn(Schedulers.computation())
        .map { products -> products.filterNot { exceedsAsapPreparationTime(it) } }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { handleFatalError(it) }
        .replayLatest()

    // Availability: products that are not available, paired with the available ones
    val productAvailability: Observable<Pair<List<MenuProduct>, List<MenuProduct>>> = Observables.combineLatest(
        gateSubject.andThen(Observables.combineLatest(menuProducts, menuSubject) { available, all -> available to all })
            .map { (available, all) -> all.filterNot { it in available } }
            .doOnError { errors.onNext(it) }
            .replayLatest(),
        menuProducts
    ) { unavailable, available -> unavailable to available }
        .replayLatest()
    val availableSelections: Observable<Pair<Pair<List<MenuProduct>, List<MenuProduct>>, List<Any>>> =
        Observables.combineLatest(productAvailability, selectionsSubject) { availability, selections ->
            availability to selections
        }.replayLatest()
    val filterSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val filteredAvailability: Observable<Triple<Pair<List<MenuProduct>, List<MenuProduct>>, List<Any>, Any>> =
        Observables.combineLatest(productAvailability, selectionsSubject, filterSubject) { availability, selections, filter ->
            Triple(availability, selections, filter)
        }

    // Cart
    val cartStateSubject = orderCart.stateSubject
    val cartState = orderCart.stateStream

    // Tip
    val tipSubject: BehaviorSubject<ValueHolder<Tip>> = BehaviorSubject.createDefault(ValueHolder<Tip>(null))
    val tipStream: BehaviorSubject<ValueHolder<Tip>> = tipSubject

    /** The tips offered to choose from at checkout; empty until they are known. */
    val tipOptionsSubject: BehaviorSubject<List<*>> = BehaviorSubject.createDefault(emptyList<Any>())

    // Gift Cards
    val appliedGiftCardSubject: BehaviorSubject<ValueHolder<GiftCardDataResponse>> =
        BehaviorSubject.createDefault(ValueHolder<GiftCardDataResponse>(null))
    val appliedGiftCardStream: BehaviorSubject<ValueHolder<GiftCardDataResponse>> = appliedGiftCardSubject

    val giftCardSelectionSubject: BehaviorSubject<ValueHolder<Any>> = BehaviorSubject.createDefault(ValueHolder<Any>(null))
    val giftCardSelection: Observable<ValueHolder<Any>> = giftCardSelectionSubject.hide()

    // Checkout Process
    val checkoutStateSubject: BehaviorSubject<CheckoutState> = BehaviorSubject.createDefault(CheckoutState.IDLE)
    val checkoutState: BehaviorSubject<CheckoutState> = checkoutStateSubject
    val calculationCounterSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    // Order Summary
    val orderSummarySubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val orderSummary: BehaviorSubject<Any> = orderSummarySubject
    val orderTotal: Observable<ValueHolder<Any>> = orderSummary.map { ValueHolder(it) }

    val availabilitySubject: BehaviorSubject<List<StockCodeEntry>> = BehaviorSubject.createDefault(emptyList())

    /**
     * The location's menu as the server sent it, with its filter options (allergens, tag
     * categories); an empty menu after a failed load.
     */
    val menuV4Subject: BehaviorSubject<com.dorvono.peppersdk.model.menu.MenuV4> = BehaviorSubject.create()

    /**
     * Always builds a five-element list once all four sources have emitted, so checkoutEnabled
     * emits true from then on.
     */
    val summaryState: Observable<List<Any?>> = Observables.combineLatest(
        orderSummary,
        giftCardSelection,
        appliedGiftCardStream,
        tipStream
    ) { summary, selection, giftCard, tip ->
        listOf(summary, selection.value, giftCard.value, tip.value, currentScenario())
    }.replayLatest()
    val checkoutEnabled: Observable<Boolean> = summaryState.map { it.isNotEmpty() }

    val redirectSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val recommendations: Observable<Pair<List<MenuProduct>, Any>> =
        Observables.combineLatest(menuProducts, cartStateSubject) { products, state -> products to state }

    val disposables = CompositeDisposable()
    /**
     * Also registered in disposables, so disposing the use case stops in-flight calculations.
     * Clearing it alone leaves the other subscriptions running.
     */
    val itemDisposables = CompositeDisposable().also { disposables.add(it) }

    init {
        disposables += locationSubject.subscribeOn(Schedulers.computation())
            .map { location -> ValueHolder(location.id) }
            .subscribe({ fallbackLabelSubject.onNext(it) }, { handleFatalError(it) })

        // Only a change of location id triggers a refresh. switchMapSingle drops an unfinished
        // refresh for the previous location. Selections are cleared once the refresh completes.
        disposables += locationSubject.distinctUntilChanged { location -> location.id }
            .switchMapSingle { location -> refreshMenu(true).toSingleDefault(location) }
            .subscribe({ selectionsSubject.onNext(emptyList()) }, { handleFatalError(it) })

        disposables += gateSubject.andThen(
            Observables.combineLatest(locationSubject, scenarioSubject) { location, scenario -> location to scenario }
        )
            .switchMapCompletable { loadAvailability() }
            .subscribeSafely()

        // skip(1) ignores the default empty list, so startup does not reset the checkout state.
        disposables += selectionsSubject.skip(1)
            .subscribe({ checkoutStateSubject.onNext(CheckoutState.IDLE) }, { })

        disposables += menuProducts
            .subscribe({ products -> suggestionsSubject.onNext(products) }, { })

        disposables += gateSubject.andThen(timeSlotSubject)
            .distinctUntilChanged()
            .subscribe({ checkoutStateSubject.onNext(CheckoutState.IDLE) }, { })

        // flatMap lets refreshes from quick scenario changes overlap instead of cancelling one
        // another.
        disposables += gateSubject.andThen(scenarioSubject)
            .flatMapCompletable { refreshMenu(false) }
            .subscribeSafely()

        disposables += menuLoaded
            .subscribe({ loaded -> if (loaded) gateSubject.onComplete() }, { })

        disposables += suggestionsSubject
            .subscribe({ calculationCounterSubject.onNext(it.size) }, { })

        // Preload Gift Cards
        val settings = configDataManager.tenantSettings()
        // Preloading applies only when gift cards are enabled, a provider is configured and no
        // card is applied yet.
        val shouldLoadGiftCard =
            if ((settings?.giftCardsEnabled ?: false) && configDataManager.giftCardProvider() != GiftCardProvider.UNDEFINED) {
                appliedGiftCardStream.value?.value == null
            } else {
                false
            }
        disposables += gateSubject.andThen(Single.just(shouldLoadGiftCard))
            .map { load -> load && isCartEmpty() }
            .flatMapObservable { load -> Observable.just(load) }
            .takeUntil { load -> !load }
            .subscribeIgnoringItems()
    }

    /**
     * Clears itemDisposables first. A calculation still running from an earlier addItem,
     * replaceItem or selectTimeSlot is disposed, and its rollback handler never runs. Only the
     * newest change can be rolled back.
     */
    fun calculateOrder(
        disableLoading: Boolean = false,
        forceCheckout: Boolean = false,
        interactive: Boolean = true,
    ): Maybe<Any> {
        itemDisposables.clear()

        // Reads the counter once and emits it plus one, for example 3 becomes 4. When interactive
        // is false the Maybe completes empty, so nothing reaches orderSummarySubject.
        return calculationCounterSubject.take(1).firstElement()
            .flatMap { counter -> Maybe.just(counter + 1) }
            .flatMap { counter -> if (interactive) Maybe.just<Any>(counter) else Maybe.empty() }
            .flatMap { _ -> priceBasket(showLoading = !disableLoading) }
            .doOnSuccess { checkoutStateSubject.onNext(CheckoutState.IDLE) }
            .doOnSuccess { orderSummarySubject.onNext(it) }
            .doOnError { if (!disableLoading && !forceCheckout) handleFatalError(it) }
            .doOnSubscribe { checkoutStateSubject.onNext(CheckoutState.IDLE) }
    }

    /**
     * Checks run in this order: location, then provider, then an unchanged card number, then a
     * blank number. Passing the card that is already applied completes without a request. A null
     * number with no card applied also completes without emitting.
     */
    fun applyGiftCard(cardNumber: String?, showLoading: Boolean): Completable {
        val locationId = locationSubject.value?.id
            ?: return Completable.error(IllegalArgumentException("Location not set"))

        val provider = configDataManager.giftCardProvider()
        val providerKey = if (provider != GiftCardProvider.UNDEFINED) provider.key else null
        if (providerKey == null) {
            return Completable.error(IllegalArgumentException("GiftCards are not enabled or misconfigured"))
        }

        val subject = appliedGiftCardSubject
        if (subject.value?.value?.cardNumber == cardNumber) {
            return Completable.complete()
        }

        if (cardNumber.isNullOrBlank()) {
            subject.onNext(ValueHolder(null))
            return Completable.complete()
        }

        val loading = if (showLoading) loadingManager.showLoading(2131887268) else null
        return sdkHelper.getGiftCard(cardNumber, providerKey, locationId, loading)!!
            .flatMapCompletable { response -> Completable.fromAction { subject.onNext(ValueHolder(response as GiftCardDataResponse)) } }
            .onErrorResumeNext { error: Throwable ->
                subject.onNext(ValueHolder(null))
                Completable.error(error)
            }
    }

    /**
     * Synchronized so that the snapshot and the cart change happen together. If the recalculation
     * fails, the cart is restored to the snapshot.
     */
    @Synchronized
    fun addItem(item: OrderV4Item) {
        val previousItems = orderCart.snapshot()

        // add returns false when the cart did not change. In that case the tip is kept and no
        // recalculation runs.
        if (orderCart.add(item, 0)) {
            toggleTip(null)

            itemDisposables += calculateOrder().subscribe(
                { },
                { orderCart.itemsSubject.onNext(previousItems) }
            )
        }
    }

    fun updateStockCodeDescription(entry: StockCodeEntry, description: String) {
        // Locking makes the read, replace and emit one step, so concurrent updates cannot
        // overwrite each other. Only the first equal entry is replaced, at the same index, with
        // the description trimmed. Nothing is emitted if no entry matches.
        synchronized(availabilitySubject) {
            val entries = availabilitySubject.value ?: emptyList()
            val index = entries.indexOfFirst { it == entry }

            if (index != -1) {
                val updatedEntries = entries.toMutableList()
                updatedEntries.removeAt(index)
                updatedEntries.add(index, StockCodeEntry(entry.id, entry.label, description.trim()))
                availabilitySubject.onNext(updatedEntries)
            }
        }
    }

    /**
     * Uses the current filtered menu and waits if none has been emitted yet. It yields an empty
     * value when no product id matches.
     */
    fun resolveRecommendation(recommendation: ProductRecommendation): Single<ValueHolder<MenuProduct>> {
        return menuProducts
            .take(1)
            .singleOrError()
            .map { products -> ValueHolder(products.firstOrNull { it.id == recommendation.id }) }
    }

    fun maxPreparationTime(): Int {
        return orderCart.itemsSubject.value
            ?.maxOfOrNull { PreparationTime.ofItem(it) }
            ?: 0
    }

    fun resolveLabel(): String? = labelSubject.value?.value ?: fallbackLabelSubject.value?.value

    /**
     * Completes empty when the item's product is in the unavailable list. It waits for the gate
     * before answering.
     */
    fun checkItemAvailability(item: OrderV4Item): Maybe<OrderV4Item> {
        return productAvailability
            .take(1)
            .singleOrError()
            .map { (unavailable, _) -> unavailable }
            .flatMapMaybe { unavailable ->
                if (unavailable.any { it.id == item.productId }) Maybe.empty() else Maybe.just(item)
            }
    }

    fun currentLocation(): Location? = locationSubject.value

    fun currentScenario(): OrderScenario = scenarioSubject.value ?: OrderScenario.PREORDER

    /** The scenario being ordered in; same as [currentScenario]. */
    fun orderScenario(): OrderScenario = currentScenario()

    /**
     * Minutes added to the lead times of a pre-order for preparation: the longest preparation time
     * of the items in the cart, 0 for an empty cart.
     */
    fun prepTimeOffset(): Int = maxPreparationTime()

    /** [prepTimeOffset] under the name the delivery-time label reads it by: the minutes the order window starts after now. */
    fun timeZone(): Int = prepTimeOffset()

    /** [prepTimeOffset] under the name the preorder screen's time label reads it by. */
    fun preparationMinutes(): Int = prepTimeOffset()

    fun cartQuantity(product: MenuProduct?): Int {
        product ?: return 0

        return orderCart.itemsSubject.value
            ?.filter { it.productId == product.id }
            ?.sumOf { it.quantity }
            ?: 0
    }

    /**
     * Hours and slot rules are checked before anything else. The combine waits until location and
     * time slot have both been set, since neither has a default value. The list order is scenario,
     * location, cart state, tip, summary, slot, gift card and table id.
     */
    fun prepareCheckout(): Single<List<Any?>> {
        val scenario = scenarioSubject.value
            ?: return Single.error(IllegalArgumentException("Unspecified Order Scenario"))

        if (!canPlaceOrder()) {
            AnalyticsTracker.logEvent("Order_Attempt_Out_Of_Hours")
            return when (scenario) {
                OrderScenario.PREORDER -> Single.error(JourneyError.PreOrderNoTimeSlotsError())
                OrderScenario.ORDER_TO_TABLE -> Single.error(JourneyError.OTTLocationClosedError())
                else -> Single.error(
                    JourneyError.GeneralError(resourceManager.getString(R.string.store_closed_message), null)
                )
            }
        }

        return Observables.combineLatest(
            locationSubject,
            orderCart.stateSubject,
            tipStream,
            summaryState,
            timeSlotSubject,
            appliedGiftCardStream
        ) { location, state, tip, summary, slot, giftCard ->
            listOf(scenario, location, state, tip.value, summary, slot.value, giftCard.value, orderTableId)
        }.firstOrError()
    }

    /**
     * Waits for the gate and then uses the first location id, or an empty label when the id is
     * null.
     */
    fun refreshMenu(showLoading: Boolean): Completable {
        return locationSubject.map { location -> ValueHolder(location.id) }
            .switchMapSingle { locationId ->
                Single.just(locationId).doOnSuccess { if (showLoading) checkoutStateSubject.onNext(CheckoutState.IDLE) }
            }
            .take(1)
            .singleOrError()
            .map { locationId -> locationId.value.orEmpty() }
            .doOnSuccess { labelSubject.onNext(ValueHolder(it)) }
            .flatMap { locationId -> loadMenu(locationId) }
            .doOnError { handleFatalError(it) }
            .ignoreElement()
    }

    /**
     * Loads the menu of [locationId] for the journey's scenario, the chosen day and the zone of the
     * delivery location: the menu with its filter options goes to [menuV4Subject], its products
     * to [menuSubject]. A failed load leaves an empty menu in [menuV4Subject] and fails.
     */
    fun loadMenu(locationId: String): Single<List<MenuProduct>> =
        (sdkHelper.pepperSdk.api(app.api.MenuApi::class.java) as app.api.MenuApi)
            .getMenu(configDataManager.tenantId, locationId, currentScenario().name, selectedDate(), deliveryLocation.value?.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { menu -> app.menu.PreOrderJourneyFunction(this, 3).invoke(menu) }
            .doOnError { error -> app.menu.PreOrderJourneyFunction(this, 4).invoke(error) }
            .map { menu -> app.menu.MenuProducts.of(menu) }
            .doOnSuccess { products -> menuSubject.onNext(products) }

    /** The scenario being ordered in. */
    val scenario: OrderScenario
        get() = currentScenario()

    /** The location is open now; false while no location is set. */
    fun isOrderingAvailable(): Boolean = currentLocation()?.openingHours?.isOpen == true

    /** The basket already holds the most of [product] one line may have, so no more can be added. */
    fun exceedsMaxQuantity(product: MenuProduct?): Boolean = cartQuantity(product) >= orderCart.maxQuantity

    /**
     * After a product was added from a recommendation ([state] RECOMMENDATION with a [choice]), the
     * recommendation is sent on redirectSubject marked used, so it is not offered again.
     */
    fun handleRecommendationCompletion(state: RecommendationState, product: MenuProduct, choice: RecommendationChoice?) {
        if (state == RecommendationState.RECOMMENDATION && choice != null) {
            redirectSubject.onNext(PostponedProductRecommendation(product, choice.recommendation, choice.relatedProduct, true))
        }
    }

    fun isCartEmpty(): Boolean = orderCart.itemsSubject.value.isNullOrEmpty()

    fun isOrderToTable(): Boolean = orderTableId != null && currentScenario() == OrderScenario.ORDER_TO_TABLE

    /** [isOrderToTable] under the name the pre-order mappers read it by. */
    val isTableOrder: Boolean
        @JvmName("tableOrder") get() = isOrderToTable()

    /** [isOrderToTable] as the order submission calls it. */
    fun isTableOrder(): Boolean = isOrderToTable()

    /** [googlePayManager] under the name the payment step reads it by: makes Google Pay payments. */
    val googlePayClient: LazyManager get() = googlePayManager

    /**
     * [createOrder] retried with the [extras] that the extra step the backend asked for (3-D Secure)
     * returned: a passed check whose reference is the authenticated payment method, or Stripe's
     * authenticated payment intent.
     */
    fun createOrder(holder: OrderHolder, payment: GooglePayPaymentResult?, extras: payments.PaymentExtras): Single<PendingOrder> =
        createOrder(holder, payment, ThreeDSCompleted((extras as? payments.ThreeDSPayment)?.methodId ?: (extras as? app.payments.PaymentIntentId)?.value))

    /**
     * Places the paid pre-order [holder] with the Google Pay [payment]: the id the payment
     * provider gave the Google Pay payment is what the order's payment block charges; with no
     * [payment], the saved card.
     */
    fun createOrder(holder: OrderHolder, payment: GooglePayPaymentResult?, threeDSResult: ThreeDSResult?): Single<PendingOrder> =
        createOrder(
            OrderInput(
                holder.scenario, holder.locationId, holder.items, holder.totalDue, holder.tip, holder.nonce,
                payments = holder.giftCardPayments, adjustments = holder.adjustments, tableNumber = orderTableId, sessionId = holder.orderSessionId,
                expectedStart = holder.fromDate, expectedEnd = holder.untilDate, note = holder.note,
            ),
            payment?.let { PaymentMethod(PaymentMethod.Details(it.id)) },
            threeDSResult,
        )

    fun isAsapAvailable(): Boolean {
        val openingHours = currentLocation()?.openingHours
        return openingHours != null && openingHours.isOpen &&
                (configDataManager.tenantSettings()?.asapOrderingEnabled ?: false)
    }

    /**
     * Pre-order needs a slot that is neither null nor UNAVAILABLE, and ASAP also needs
     * isAsapAvailable. Order to table needs the tenant flag and open opening hours. Any other
     * scenario is refused.
     */
    fun canPlaceOrder(): Boolean {
        val scenario = scenarioSubject.value ?: return false

        when (scenario) {
            OrderScenario.PREORDER -> {
                val slot = timeSlotSubject.value?.value
                if (slot == TimeSlot.ASAP) {
                    return isAsapAvailable()
                }
                if (slot == TimeSlot.UNAVAILABLE || slot == null) {
                    return false
                }
            }
            OrderScenario.ORDER_TO_TABLE -> {
                if (configDataManager.tenantSettings()?.orderToTableEnabled != true) {
                    return false
                }
                val openingHours = currentLocation()?.openingHours ?: return false
                if (!openingHours.isOpen) {
                    return false
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Any change of location, scenario, ASAP flag or label resets the checkout state and refreshes
     * the menu. A newer change cancels an older refresh.
     */
    fun loadAvailability(): Completable {
        return Observables.combineLatest(
            locationSubject,
            scenarioSubject,
            timeSlotSubject.map { slot -> slot.value == TimeSlot.ASAP },
            displayLabel.distinctUntilChanged()
        ) { location, scenario, asap, label ->
            listOf(location, scenario, asap, label, resolveLabel())
        }
            .doOnNext { checkoutStateSubject.onNext(CheckoutState.IDLE) }
            .switchMapCompletable { refreshMenu(false) }
    }

    /**
     * Passing the current tip again clears it, and null clears any tip. Passing null when no tip
     * is set emits nothing.
     */
    fun toggleTip(tip: Tip?) {
        if (tip != null && tipSubject.value?.value != tip) {
            tipSubject.onNext(ValueHolder(tip))
        } else if (tip == null && tipSubject.value?.value != null) {
            tipSubject.onNext(ValueHolder(null))
        } else if (tip != null && tipSubject.value?.value == tip) {
            tipSubject.onNext(ValueHolder(null))
        }
    }

    fun handleFatalError(throwable: Throwable) {
        // This one error code gets its own message, and every other error gets the general
        // load-error message.
        val error = if (throwable is RestError && throwable.errorCode == "E-MEN-0208") {
            resourceManager.getString(R.string.subitem_group_accompniments_not_directline_message)
        } else {
            resourceManager.getString(R.string.order_load_error_message)
        }
        errors.onNext(JourneyError.FatalError(error, throwable))
    }

    fun selectTimeSlot(slot: TimeSlot, force: Boolean) {
        val previousSlot = timeSlotSubject.value?.value

        // force re-emits the same slot and recalculates. On failure the previous slot is restored,
        // which may be null.
        if (previousSlot != slot || force) {
            timeSlotSubject.onNext(ValueHolder(slot))

            itemDisposables += calculateOrder().subscribe(
                { },
                { timeSlotSubject.onNext(ValueHolder(previousSlot)) }
            )
        }
    }

    /**
     * Same rollback rule as addItem, with the pre-replacement snapshot restored on failure.
     */
    @Synchronized
    fun replaceItem(item: OrderV4Item?, newItem: OrderV4Item) {
        val previousItems = orderCart.snapshot()

        if (orderCart.replace(item, newItem)) {
            toggleTip(null)

            itemDisposables += calculateOrder().subscribe(
                { },
                { orderCart.itemsSubject.onNext(previousItems) }
            )
        }
    }

    /**
     * Never completes, so it lasts as long as the subscription. If a session start time is known,
     * the timer restarts. Disposing cancels in-flight calculations.
     */
    fun attach(): Completable {
        return Completable.never()
            .doOnSubscribe { sessionStartTime?.let { startSessionTimer(it) } }
            .doOnDispose { itemDisposables.clear() }
            .doOnSubscribe { checkoutStateSubject.onNext(CheckoutState.IDLE) }
    }

    fun startSessionTimer(startTime: Long) {
        sessionStartTime = startTime

        // Remaining time is the limit minus the time elapsed since startTime. A session started 10
        // minutes ago has 1,800,000 - 600,000 = 1,200,000 ms left. If nothing is left, the expiry
        // error is sent at once and no timer starts.
        if (sessionExpiryLimit - (System.currentTimeMillis() - startTime) > 0L) {
            // Checks the remaining session time every 15 seconds until it has run out
            val timer = Observable.interval(15000L, 15000L, TimeUnit.MILLISECONDS)
                .map { sessionExpiryLimit - (System.currentTimeMillis() - startTime) }
                .takeUntil { remainingTime -> remainingTime <= 0L }
                .ignoreElements()
                .subscribe {
                    // Runs only when takeUntil sees a remaining time of zero or less and the
                    // interval completes. The first check comes after 15 s, so expiry can be
                    // reported up to 15 s late.
                    errors.onNext(JourneyError.OrderingSessionExpiredError())
                }

            // Replaces any earlier timer, so a repeated call never leaves two timers sending
            // expiry errors.
            sessionTimer?.dispose()
            sessionTimer = timer

            sessionTimer?.let { disposables += it }
        } else {
            // No time remaining on session
            errors.onNext(JourneyError.OrderingSessionExpiredError())
        }
    }

    /**
     * A product is hidden only if its preparation time is positive, ASAP is selected and that time
     * exceeds the cart maximum. maxPreparationTime is 0 for an empty cart.
     */
    fun exceedsAsapPreparationTime(product: MenuProduct): Boolean {
        val preparationTime = PreparationTime.ofProduct(product)

        if (preparationTime > 0) {
            if (timeSlotSubject.value?.value == TimeSlot.ASAP && preparationTime > maxPreparationTime()) {
                return true
            }
        }

        return false
    }

    fun createOrder(input: OrderInput, paymentMethod: PaymentMethod?, threeDSResult: ThreeDSResult?): Single<PendingOrder> {
        val isCompleted = threeDSResult is ThreeDSCompleted
        val threeDSData = if (!isCompleted) null else ThreeDSData(threeDSResult, null)
        val completed = if (isCompleted) threeDSResult as ThreeDSCompleted else null
        val reference = completed?.reference

        var payments = input.payments
        val paymentBlock: OrderPaymentBlock?
        if (input.total == 0.0 && !payments.isNullOrEmpty()) {
            paymentBlock = null
        } else if (paymentMethod == null) {
            paymentBlock = OrderPaymentBlock.create(input.total, null, null, reference, threeDSData)
        } else {
            val details = paymentMethod.details
            if (details.token.isNullOrBlank()) {
                return Single.error(IllegalArgumentException("No payment data provided"))
            }
            paymentBlock = OrderPaymentBlock.forPaymentMethod(input.total, null, null, details.token, threeDSData)
        }

        // Appends the new block to the existing payments. If there are none, the list holds just
        // the block, or is empty when the block is null.
        if (!payments.isNullOrEmpty()) {
            if (paymentBlock != null) {
                payments = payments + paymentBlock
            }
        } else {
            payments = listOfNotNull(paymentBlock)
        }
        val orderPayments = payments

        val helper = sdkHelper
        val scenario = input.scenario
        val requestNonce = input.nonce

        val adjustments = ArrayList<OrderRequestAdjustment>()
        // A tip is sent as an adjustment only when it is above zero.
        if (input.tip > 0.0) {
            adjustments.add(OrderRequestAdjustment(null, null, AdjustmentType.TIP, input.tip))
        }
        val extraAdjustments = input.adjustments
        if (!extraAdjustments.isNullOrEmpty()) {
            adjustments.addAll(extraAdjustments)
        }

        // A time slot that is not numeric is sent as null.
        val timeSlot = input.timeSlot?.toLongOrNull()
        val serviceFactory = helper.serviceFactory
        val request = CreateOrderOC2Request(
            scenario,
            input.locationId,
            input.items,
            adjustments,
            orderPayments,
            input.tableNumber,
            input.note,
            input.sessionId?.toLongOrNull() ?: timeSlot,
            input.expectedStart,
            input.expectedEnd
        )
        val responseHandler = ResponseHandler { error: Throwable -> serviceFactory.parseError(error) }

        return serviceFactory.create(OrdersApi::class.java)
            .createOrder(requestNonce, request)
            .flatMap { response -> serviceFactory.unwrap(response, responseHandler) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { error: Throwable -> Single.error(error) }
            .doOnSuccess { requestNonce.consume() }
            .doOnError { requestNonce.release() }
            .doOnSuccess { order -> helper.trackOrderCreated(scenario, order) }
            .compose(ErrorHandler.dialogTransformer(null))
            .compose(ErrorRetryTransformer(helper.rxUtils, true))
            .compose(trackedRequest("CREATE_ORDER"))
            .map { order -> PendingOrder(order as OrderV4, input, paymentMethod, orderPayments) }
            .onErrorResumeNext { error: Throwable -> Single.error(error) }
    }

    /** Id of the order being added to (multi-party ordering); null outside such an order. */
    var orderId: String? = null

    /** The latest priced order; empty until the basket has been priced once. */
    val orderSubject: BehaviorSubject<OrderV4> = BehaviorSubject.create()

    /**
     * The last priced basket, reused while the basket and time slot stay the same. Storing one
     * also publishes its order on orderSubject.
     */
    var lastCalculation: CalculationCache? = null
        set(value) {
            field = value
            (value?.order as? OrderV4)?.let { orderSubject.onNext(it) }
        }

    /** The basket lines; the same subject as the cart's. */
    val itemsSubject: BehaviorSubject<List<OrderV4Item>>
        get() = orderCart.itemsSubject

    /** Every change of the basket lines. */
    val cartChanges: Observable<List<OrderV4Item>>
        get() = orderCart.stateStream

    /** Same as [cartChanges]. */
    val itemsChanges: Observable<List<OrderV4Item>>
        get() = orderCart.stateStream

    /** Whether checkout may start; same as [checkoutEnabled]. */
    val canCheckout: Observable<Boolean>
        get() = checkoutEnabled

    /** The location ordered from; the same subject as [locationSubject], empty while none is set. */
    val location: BehaviorSubject<Location>
        get() = locationSubject

    /** The name of the store ordered from; null while no location is set. */
    val displayName: String?
        get() = currentLocation()?.title

    /**
     * The order as its pricing last completed (PreOrderJourneyFunction kind 1 sends a priced OrderV4 here); the
     * same subject as [orderSummarySubject], so the checkout that waits for it goes on once the basket is priced.
     */
    val orderCompleteSubject: BehaviorSubject<Any>
        get() = orderSummarySubject

    /** The delivery option picked on the time slot screen; empty until one is picked. */
    val slotSubject: BehaviorSubject<ValueHolder<DeliveryOption>> = BehaviorSubject.create()

    /** The menu filters the user has switched on; every change is passed on to filterSubject. */
    val selectedFilters: BehaviorSubject<List<SelectedFilter>> = BehaviorSubject.createDefault(emptyList())

    /** The gift card chosen to pay with; the same subject as appliedGiftCardSubject. */
    val selectedGiftCardSubject: BehaviorSubject<ValueHolder<GiftCardDataResponse>>
        get() = appliedGiftCardSubject

    /** Actions the screen acts on, such as postponed product recommendations. */
    val uiActions: Observable<Any>
        get() = redirectSubject.hide()

    init {
        disposables += selectedFilters.subscribe({ filterSubject.onNext(it) }, { })
    }

    /**
     * Whether an order can be placed now, checked again whenever the location, scenario or time
     * slot changes. Emits only changes, and replays the latest to new subscribers.
     */
    val availability: Observable<Boolean> = Observable.merge(locationSubject, scenarioSubject, timeSlotSubject)
        .map { canPlaceOrder() }
        .distinctUntilChanged()
        .replayLatest()

    /** Same as [availability]. */
    val canPlaceOrder: Observable<Boolean>
        get() = availability

    /** The selected menu filters, under the name the pre-order screens read them by. */
    @Suppress("UNCHECKED_CAST")
    val giftCardsSubject: BehaviorSubject<List<Any>>
        get() = selectedFilters as BehaviorSubject<List<Any>>

    /** The basket's item count and total price, on every basket change. */
    val cartTotals: Observable<app.menu.PriceSummary>
        get() = orderCart.stateStream.map { items ->
            app.menu.PriceSummary(items.sumOf { it.quantity }, items.sumOf { it.itemTotal() })
        }

    /** [cartTotals] under the name the menu screen's basket card reads it by. */
    val basketTotals: Observable<app.menu.PriceSummary>
        get() = cartTotals

    /** How many of [product] the basket holds; the same as [cartQuantity]. */
    fun getQuantity(product: MenuProduct): Int = cartQuantity(product)

    /** Same as [handleFatalError]. */
    fun emitFatalError(throwable: Throwable) = handleFatalError(throwable)

    /** The location is open now, so it takes orders, including ASAP ones. */
    fun isLocationAcceptingOrders(): Boolean = isOrderingAvailable()

    /** A product with modifiers, variants or children has options to choose on its details screen. */
    fun needsDetails(product: MenuProduct): Boolean = !product.isSimple()

    /**
     * Selecting the selected item again deselects it; null clears the selection. The selection is
     * never edited in place, a new list is emitted.
     */
    fun toggleSelectedItem(item: Any?) {
        if (item == null) {
            selectionsSubject.onNext(emptyList())
            return
        }
        val current = selectionsSubject.value.orEmpty()
        selectionsSubject.onNext(if (item in current) current - item else current + item)
    }

    /**
     * Prices the basket after a change. Subscribers undo their change in the error callback, as
     * addItem does.
     */
    fun waitForOrderReady(): Maybe<Any> = calculateOrder()

    /**
     * Re-prices the basket on every cart change after the first, until disposed. A newer change
     * drops the pricing of an older one.
     */
    fun observeUpdates(): Completable {
        return orderCart.itemsSubject.skip(1)
            .switchMapMaybe { calculateOrder(disableLoading = true) }
            .ignoreElements()
    }

    /** The recommended product from the menu; an empty value when the menu does not have it. */
    fun fetchRecommendation(recommendation: ProductRecommendation): Single<ValueHolder<*>> =
        resolveRecommendation(recommendation).map { it }

    /**
     * Fetches the applied gift card again, so its balance is current. Completes at once when no
     * card is applied, no location is set or gift cards are not configured.
     */
    fun loadGiftCards(showLoading: Boolean): Completable {
        val cardNumber = appliedGiftCardSubject.value?.value?.cardNumber ?: return Completable.complete()
        val locationId = locationSubject.value?.id ?: return Completable.complete()
        val provider = configDataManager.giftCardProvider()
        if (provider == GiftCardProvider.UNDEFINED) {
            return Completable.complete()
        }
        val loading = if (showLoading) loadingManager.showLoading(2131887268) else null
        return sdkHelper.getGiftCard(cardNumber, provider.key, locationId, loading)!!
            .flatMapCompletable { response ->
                Completable.fromAction { appliedGiftCardSubject.onNext(ValueHolder(response as GiftCardDataResponse)) }
            }
    }

    /** A priced basket: [order] was calculated at [timestamp] for [items] and [timeSlot]. */
    data class CalculationCache(val order: Any, val items: List<*>, val timeSlot: Any?, val timestamp: Long)


    // The journey as the pre-order activity drives it

    /** The mode ordered in; the same stream as [scenarioSubject]. */
    val mode: BehaviorSubject<OrderScenario> get() = scenarioSubject

    /** The table ordered to (order to table); [orderTableId] follows it. */
    val tableId: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.createDefault(ValueHolder<String>(null))

    /** Where a delivery goes, when the journey has one. */
    val deliveryLocation: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.createDefault(ValueHolder<String>(null))

    /** The chosen time slot; the same stream as [timeSlotSubject]. */
    val selectedTimeSlot: BehaviorSubject<ValueHolder<TimeSlot>> get() = timeSlotSubject

    /** The slots that can be chosen, once loaded. */
    val timeSlots: BehaviorSubject<List<TimeSlot>> = BehaviorSubject.create()

    /** The table number ordered to, as the checkout reads it: the same stream as [tableId]. */
    val tableNumberSubject: BehaviorSubject<ValueHolder<String>> get() = tableId

    /** The delivery option picked, as the checkout reads it: the same stream as [slotSubject]. */
    val selectedTimeslotSubject: BehaviorSubject<ValueHolder<DeliveryOption>> get() = slotSubject

    /** The slots that can be chosen, as the checkout waits on them: the same stream as [timeSlots]. */
    val timeslotsSubject: BehaviorSubject<List<TimeSlot>> get() = timeSlots

    /** The slots that can be chosen; its [SlotState.subject] holds the list. */
    val timeslotState: SlotState get() = SlotState(timeSlots)

    /** Picks [option] as the delivery option; null clears the choice. */
    fun setSelectedTimeslot(option: DeliveryOption?) = slotSubject.onNext(ValueHolder(option))

    /** Checks the order can be placed and gathers what checkout needs (see [prepareCheckout]). */
    fun prepareOrder(): Single<List<Any?>> = prepareCheckout()

    /** The list of choosable slots, held in [subject]. */
    class SlotState(val subject: BehaviorSubject<List<TimeSlot>>)

    /** Emits each time the slots that can be chosen were reloaded. */
    val slotAvailability: Observable<List<TimeSlot>> get() = timeSlots

    /** The menu; the same stream as [menuSubject]. */
    val items: BehaviorSubject<List<MenuProduct>> get() = menuSubject

    /** The id of the menu entry the user chose, kept when the activity is recreated. */
    val selection: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.createDefault(ValueHolder<String>(null))

    /** The basket of this journey. */
    val basketManager: OrderCart get() = orderCart

    /** Loads the location and the menu. */
    val menuRepository: PepperRepository get() = sdkHelper

    init {
        disposables += tableId.subscribe { orderTableId = it.value }
    }

    /** The mode ordered in now. */
    fun currentMode(): OrderScenario = currentScenario()

    /** Refreshes the menu of the current location without a loading indicator. */
    fun refreshMenu(): Completable = refreshMenu(false)

    /** Starts the session clock at [startTime] (kept from the first launch when restored). */
    fun setJourneyStartTime(startTime: Long) = startSessionTimer(startTime)

    /** The day of the chosen slot: its start, or today for ASAP or no slot. */
    fun selectedDate(): java.util.Date = (timeSlotSubject.value?.value as? TimeSlot.Window)?.start ?: java.util.Date()

    /** Failures of the ordering journey; [errorMessage] is the text shown to the user. */
    sealed class JourneyError(open val errorMessage: String?, cause: Throwable?) : Exception(errorMessage, cause) {

        /** A failure that ends the ordering session; shown in a dialog that closes it. */
        class FatalError(override val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /** A failure the user can retry; shown as a message. */
        class GeneralError(override val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /** The basket could not be priced. */
        class BasketCalculationError(override val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /** The chosen time slot can no longer be had. */
        class TimeSlotNotAvailableError(override val errorMessage: String, cause: Throwable?) : JourneyError(errorMessage, cause)

        /** A pre-order was attempted with no time slot left to choose. */
        class PreOrderNoTimeSlotsError : JourneyError(null, null)

        /** Ordering to the table was attempted while the location is closed. */
        class OTTLocationClosedError : JourneyError(null, null)

        /** The ordering session ran past its time limit. */
        class OrderingSessionExpiredError : JourneyError(null, null)

        /** The applied gift card has nothing left to spend. */
        class GiftCardZeroBalanceError : JourneyError(null, null)

        /** The product the session was opened for is not on the menu now. */
        class FocusedProductNotAvailableError : JourneyError(null, null)
    }

    // The checkout as its presenter drives it

    /** True while an order is being placed. */
    val checkoutSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The award the buyer redeems on this order; empty for none. */
    val awardSubject: BehaviorSubject<ValueHolder<CheckoutAward>> = BehaviorSubject.createDefault(ValueHolder<CheckoutAward>(null))

    /** Every change of the basket lines; same as [cartChanges]. */
    val basketUpdates: Observable<List<OrderV4Item>>
        get() = orderCart.stateStream

    /** The checkout state; the same subject as [checkoutStateSubject]. */
    val stateSubject: BehaviorSubject<CheckoutState>
        get() = checkoutStateSubject

    /** The failures of the journey; the same stream as [errors]. */
    val events: Observable<Throwable>
        get() = errors.hide()

    /**
     * Redeems [award] on the order, or none for null, and prices the basket again. If pricing
     * fails the previous award is restored. Picking the award already picked changes nothing.
     */
    fun selectAward(award: CheckoutAward?) {
        val previousAward = awardSubject.value?.value
        if (previousAward != award) {
            awardSubject.onNext(ValueHolder(award))
            itemDisposables += calculateOrder().subscribe({ }, { awardSubject.onNext(ValueHolder(previousAward)) })
        }
    }

    /**
     * Picks the delivery [option] and prices the basket again, also when it is already picked if
     * [force]. If pricing fails the previous option is restored.
     */
    fun selectDeliveryOption(option: DeliveryOption, force: Boolean) {
        val previousOption = slotSubject.value?.value
        if (previousOption != option || force) {
            slotSubject.onNext(ValueHolder(option))
            itemDisposables += calculateOrder().subscribe({ }, { slotSubject.onNext(ValueHolder(previousOption)) })
        }
    }

    /**
     * The menu's product of the basket [item], with the item's choices picked, which a tap on the
     * item's row opens to edit it; completes empty when the menu no longer offers it so.
     */
    fun removeItem(item: OrderV4Item): Maybe<Any> =
        Maybe.fromCallable { OrderHelper.findMatchingProduct(menuSubject.value.orEmpty(), item) }

    /**
     * Takes [item] out of the basket and prices it again; the basket is restored if that fails.
     * Completes empty when the basket does not hold the item.
     */
    @Synchronized
    fun takeOutItem(item: OrderV4Item): Maybe<Any> {
        val previousItems = orderCart.snapshot()
        val index = previousItems.indexOf(item)
        if (index == -1) {
            return Maybe.empty()
        }
        orderCart.itemsSubject.onNext(previousItems.filterIndexed { position, _ -> position != index })
        toggleTip(null)
        return calculateOrder().doOnError { orderCart.itemsSubject.onNext(previousItems) }
    }

    /**
     * Empties the basket and prices the empty order; the basket is restored if that fails. Any
     * tip goes with the items.
     */
    @Synchronized
    fun clearBasket(): Maybe<Any> {
        val previousItems = orderCart.snapshot()
        orderCart.itemsSubject.onNext(emptyList())
        toggleTip(null)
        return calculateOrder().doOnError { orderCart.itemsSubject.onNext(previousItems) }
    }

    /** Succeeds while the order can be placed as it is (see [prepareCheckout]); fails with the reason otherwise. */
    fun watchOrderStatus(): Single<List<Any?>> = prepareCheckout()

    /** Fails with [JourneyError.OrderingSessionExpiredError] once the ordering session has run out. */
    fun sessionTimer(): Completable = errors
        .filter { it is JourneyError.OrderingSessionExpiredError }
        .firstOrError()
        .flatMapCompletable { Completable.error(it) }

    /**
     * What [order] comes to at checkout (PreorderMapper kind 0): the picked tip added in money, and
     * the award and the applied gift card's share taken off what the card pays.
     */
    fun checkoutTotals(order: OrderV4): app.checkout3.CheckoutTotals = app.menu.PreorderMapper(0, this)
        .invoke(order, tipSubject.value, appliedGiftCardSubject.value, awardSubject.value) as app.checkout3.CheckoutTotals

    /**
     * Places the priced order ([orderSubject]) for the current location, scenario, table, tip,
     * award, gift card and time slot, paid with [method] through its payment step (DispatchFunction's
     * payment branch): a card pays on file, Google Pay with the payment its sheet gave (after the
     * provider's check), a free order nothing. Succeeds with the placed order and the gift card that
     * paid a part of it. [checkoutSubject] is true while it runs.
     */
    fun placeOrder(method: CheckoutPaymentMethod): Single<GiftCardOrderResult> = Single.defer {
        val location = currentLocation() ?: return@defer Single.error<GiftCardOrderResult>(IllegalArgumentException("Location not set"))
        val order = orderSubject.value ?: return@defer Single.error<GiftCardOrderResult>(IllegalStateException("Order not priced"))
        // OrderRequestFactory turns the totals, award, gift card and time slot into the request.
        val totals = checkoutTotals(order)
        // Only a chosen window is sent as the order's time slot.
        val window = pricedSlot().takeIf { timeSlotSubject.value?.value is TimeSlot.Window }
        val holder = app.menu.OrderRequestFactory(this, currentScenario())
            .invoke(location, orderCart.items, awardSubject.value!!, totals, ValueHolder(window), appliedGiftCardSubject.value!!)
        val input = OrderInput(
            holder.scenario, holder.locationId, holder.items, if (method == FreePaymentMethod) 0.0 else holder.totalDue, holder.tip, holder.nonce,
            payments = holder.giftCardPayments, adjustments = holder.adjustments, tableNumber = orderTableId, sessionId = holder.orderSessionId,
            expectedStart = holder.fromDate, expectedEnd = holder.untilDate, note = holder.note,
        )
        (app.dispatch3.DispatchFunction(-1, method, this).invoke(holder) as Single<*>).flatMap { step ->
            val (_, paid, check) = step as Triple<*, *, *>
            val googlePay = paid as? GooglePayPaymentResult
            createOrder(input, googlePay?.let { PaymentMethod(PaymentMethod.Details(it.id)) }, check as? ThreeDSResult)
                // a card (saved or Google Pay's) that asks for 3-D Secure (E-ORD-0354) is authenticated, and the order placed again (ActionFunction 6)
                .onErrorResumeNext { error: Throwable ->
                    app.checkout.flow.ActionFunction(this, holder, googlePay, null, 6).invoke(error) as Single<PendingOrder>
                }
                .map { placed ->
                    if (googlePay != null) checkout.CheckoutPaymentSummary(placed.order, null, holder.giftCardData, googlePay)
                    else GiftCardOrderResult(placed.order, null, holder.giftCardData)
                }
        }
    }
        .doOnSubscribe { checkoutSubject.onNext(true) }
        .doFinally { checkoutSubject.onNext(false) }

    /** The order note the buyer wrote at checkout; sent with the order. Empty until one is saved. */
    val orderNoteSubject: BehaviorSubject<ValueHolder<String>> = BehaviorSubject.createDefault(ValueHolder<String>(null))

    /**
     * The basket priced by the backend (PreOrderSubmitFunction kind 0) for the delivery option picked;
     * the priced order is published on [orderSubject] once it arrives. A table order, which is not
     * sent for calculation, is published with its default totals.
     */
    @Suppress("UNCHECKED_CAST")
    private fun priceBasket(showLoading: Boolean): Maybe<Any> =
        (app.menu.PreOrderSubmitFunction(this, showLoading, 0).invoke(app.menu.ItemList(orderCart.items, pricedSlot())) as Maybe<Any>)
            .doOnSuccess { order -> if (isTableOrder() && order is OrderV4) orderSubject.onNext(order) }

    /**
     * The collection time the basket is priced for: the chosen slot, else the delivery option picked.
     * A basket is still priced (without a time) while no slot can be offered; placing it is refused
     * by [canPlaceOrder].
     */
    private fun pricedSlot(): DeliveryOption? = when (val slot = timeSlotSubject.value?.value) {
        TimeSlot.ASAP -> DeliveryOption.ASAP
        is TimeSlot.Window -> DeliveryOption(
            java.util.Calendar.getInstance().apply { time = slot.start }, java.util.Calendar.getInstance().apply { time = slot.end }, 0
        )
        else -> slotSubject.value?.value
    }

    /** The basket lines as an order request sends them. */
    private fun requestItems(): List<OrderRequestItem> = orderCart.items.map {
        OrderRequestItem(it.categoryId, it.productId, it.quantity, it.modifiers, it.referenceId, it.parentReferenceId)
    }

    // Multi-party ordering: the basket is added to an order another party opened ([orderId])

    /** Where adding the basket to a multi-party order stands. */
    enum class MPOPlaceOrderStatus { IDLE, IN_PROGRESS, COMPLETE, COMPLETE_WITH_ERROR }

    /** The latest [MPOPlaceOrderStatus]; IDLE until the basket is first sent. */
    val placeOrderStatus: BehaviorSubject<MPOPlaceOrderStatus> = BehaviorSubject.createDefault(MPOPlaceOrderStatus.IDLE)

    /** The basket is added to another party's order rather than ordered on its own. */
    fun isMpoOrder(): Boolean = !orderId.isNullOrBlank()

    /** The basket lines to send; fails when the basket is empty. */
    fun loadBasket(): Single<List<OrderRequestItem>> = Single.defer {
        val items = requestItems()
        if (items.isEmpty()) Single.error(IllegalStateException("Basket is empty")) else Single.just(items)
    }

    /**
     * Adds [basket] to the multi-party order [orderId] (through [app.menu.AddItemsToOrderAction]) and
     * succeeds with the order as it is then.
     * [placeOrderStatus] follows the request.
     */
    fun placeOrder(orderId: String, basket: List<OrderRequestItem>): Single<OrderV4> {
        val serviceFactory = sdkHelper.serviceFactory
        val responseHandler = ResponseHandler { error: Throwable -> serviceFactory.parseError(error) }
        // The basket as a request of its own: no payment, award, tip or time slot goes with it.
        val request = OrderHolder(currentScenario(), currentLocation()?.id.orEmpty(), basket, null, 0.0, 0.0,
            displayName, null, nonce, orderSessionId, null, null, null, null)
        @Suppress("UNCHECKED_CAST")
        return (app.menu.AddItemsToOrderAction(this, orderId, 1).invoke(request) as Single<com.dorvono.peppersdk.model.common.OperationResult>)
            // a refusal (e.g. the order closed meanwhile) fails with the server's own error
            .onErrorResumeNext { error: Throwable -> Single.error(app.api2.ErrorMapper.unwrapHttpError(error)) }
            .flatMap { response -> serviceFactory.unwrap(response, responseHandler) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { placeOrderStatus.onNext(MPOPlaceOrderStatus.IN_PROGRESS) }
            .doOnSuccess {
                nonce.consume()
                placeOrderStatus.onNext(MPOPlaceOrderStatus.COMPLETE)
            }
            .doOnError {
                nonce.release()
                placeOrderStatus.onNext(MPOPlaceOrderStatus.COMPLETE_WITH_ERROR)
            }
    }

    /** The menu products in the basket, again after each basket change. */
    val cartProductsSubject: Observable<List<MenuProduct>> = orderCart.stateStream.map { items ->
        menuSubject.value.orEmpty().filter { product -> items.any { it.productId == product.id } }
    }

    companion object {
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
         */
        private const val sessionExpiryLimit: Long = 30 * 60 * 1000
    }

    /** Whether the basket holds no lines right now. */
    fun isBasketEmpty(): Boolean = orderCart.currentItems().isEmpty()

    /** The scenario the journey runs in now; same as [currentScenario]. */
    @JvmName("currentOrderScenario")
    fun getScenario(): OrderScenario = currentScenario()

    /** The basket lines on every change; the menu rows re-read their quantities from it. */
    val basket: Observable<List<OrderV4Item>>
        get() = cartChanges

    /** [cartQuantity] for a product read from an untyped menu part. */
    fun getQuantity(product: Any?): Int = cartQuantity(product as MenuProduct?)

    /**
     * The location's menu by category group: each backend group of [menuV4Subject] with the
     * categories it names, each category holding the products of [menuSubject] filed under it.
     * Groups without products are dropped.
     */
    val categories: Observable<List<app.menu.filter.HierarchicalMenuPart>> =
        Observables.combineLatest(menuV4Subject, menuSubject) { menu, products ->
            val groups = LinkedHashMap<String, app.menu.MenuCategoryGroup>()
            for ((key, value) in menu.categoryGroups.orEmpty()) {
                val group = value as com.dorvono.peppersdk.model.menu.MenuV4CategoryGroup
                groups[key.toString()] = app.menu.MenuCategoryGroup(
                    group.id,
                    group.title,
                    group.imageUrl,
                    group.categoryIds.orEmpty().map { it.toString() },
                    group.displayType,
                )
            }
            val parts = menu.categories.orEmpty().map { category ->
                category as com.dorvono.peppersdk.model.menu.MenuV4Category
                app.menu.filter.MenuPart(category, products.filter { it.categoryId == category.id })
            }.filter { it.products.isNotEmpty() }
            @Suppress("UNCHECKED_CAST")
            app.core2.BasketOperation(13).invoke(groups, parts) as List<app.menu.filter.HierarchicalMenuPart>
        }.replayLatest()

    /** The visible menu that the recent orders are matched against; same as [categories]. */
    val recentOrders: Observable<List<app.menu.filter.HierarchicalMenuPart>>
        get() = categories

    /** The menu filters the user picked; a recent order must pass them to be offered. */
    val menuItems: Observable<List<SelectedFilter>>
        get() = selectedFilters

    /**
     * The signed-in user's closed orders at the journey's location in its scenario, newest first,
     * that recent orders are rebuilt from; loaded again for each location, and empty while signed
     * out or when the load fails.
     */
    val gallaNix: Observable<List<OrderV4>> = locationSubject.switchMap { location ->
        if (!storageHelper.isLoggedIn()) {
            Observable.just(emptyList<OrderV4>())
        } else {
            (sdkHelper.pepperSdk.api(app.api.OrdersApi::class.java) as app.api.OrdersApi)
                .getOpenOrders(false, currentScenario().name, location.id, 10)
                .subscribeOn(Schedulers.io())
                .map { response -> response.items.orEmpty().filterIsInstance<OrderV4>() }
                .onErrorReturnItem(emptyList())
                .toObservable()
        }
    }.replayLatest()

    /** Up to ten past orders whose lines can all be ordered again from the filtered menu. */
    val menu: Observable<List<app.menu.filter.RecentOrder>> =
        Observable.combineLatest(recentOrders, menuItems, gallaNix, app.menu.MenuFilterCombiner(10))
    /**
     * The pre-order's time slots at [locationId] for today (TimeSlotsApi), as the picker offers
     * them: ASAP first while the location takes orders, then the available windows, or UNAVAILABLE
     * alone. A location with no slots at all fails with the no-slots message.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadTimeSlots(locationId: String): Single<List<TimeSlot>> =
        (app.menu.PreOrderSubmitFunction(this, false, 1).invoke(locationId) as Single<List<*>>)
            .flatMap { slots -> app.menu.PreOrderJourneyFunction(this, 5).invoke(slots) as Single<List<*>> }
            .map { slots -> (app.menu.PreOrderJourneyFunction(this, 7).invoke(slots) as List<DeliveryOption>).map { TimeSlot.of(it) } }

    init {
        // A pre-order's slots follow its location; the first one offered is chosen until the user
        // picks another. A failed load is a journey error.
        disposables += locationSubject.filter { currentScenario() == OrderScenario.PREORDER }
            .distinctUntilChanged { location -> location.id }
            .switchMapSingle { location -> loadTimeSlots(location.id) }
            .subscribe({ slots ->
                timeSlots.onNext(slots)
                if (timeSlotSubject.value?.value !in slots) selectTimeSlot(slots.first(), false)
            }, { error -> app.menu.PreOrderJourneyFunction(this, 6).invoke(error) })
        // An order to a table is brought to the table: it has no time slot to wait for.
        disposables += scenarioSubject.filter { it == OrderScenario.ORDER_TO_TABLE }.firstElement()
            .subscribe { if (!timeSlotSubject.hasValue()) timeSlotSubject.onNext(ValueHolder(null)) }
    }
}

/** The id of the location this subject holds now; null while it holds none. */
val BehaviorSubject<Location>.id: String?
    get() = value?.id
