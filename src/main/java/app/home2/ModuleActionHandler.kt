/*
 * Turns home-screen module items into click callbacks, chosen by the item's button type or, for
 * generic action buttons, by its action kind. Numeric codes passed to shared helper callback
 * classes pick each behaviour. It also runs the order-entry, check-in and check-out flows. Each
 * flow first checks tenant feature flags and the session store, sends signed-out users to login,
 * and otherwise loads locations through the repository behind a progress dialog. Subscriptions it
 * starts are added to the shared disposables so their owner can clear them together. Most helper
 * callbacks receive this handler and call back into its members.
 */
package app.home2

import io.reactivex.MaybeSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import checkin.TemplateFiller
import android.content.Context

import callbacks.Callback
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.api.CheckinApi
import app.checkout.PaymentAction
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.common.WrappedCallback
import dagger.Lazy
import app.dispatch3.DispatchFunction
import app.error.handling.AtomicFlagAction
import app.error.handling.AtomicFlagFinalizer
import app.error.handling.ErrorRetryTransformer
import app.menu.filter.OrderingUIFocusAction as OrderFlowListener
import app.locations2.ActionHandler
import app.locations2.OrderCallbacks
import app.menu.filter.OrderingUIFocusAction
import types.ItemAction as ActionKind
import types.ButtonType
import app.navigation.Navigator
import app.orders.FetchOrdersSource
import com.squareup.otto.Bus
import app.ext.subscribeWithError
import checkin.CheckInManager
import checkin.PermissionRequester
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.checkin.CheckOutRequest
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.view.ModuleItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * analyticsTracker is an event bus; the analytics events logged below go through the static
 * AnalyticsTracker instead.
 */
class ModuleActionHandler(
    val context: Context,
    val disposables: CompositeDisposable,
    val repository: PepperRepository,
    @JvmField
    val navigator: Navigator,
    val stringResolver: DialogHelper,
    val sessionStore: UserPrefsStore,
    val appConfig: Lazy<TemplateFiller>,
    val orderRepository: CheckInManager,
    val resources: ResourceManager,
    val featureFlags: TenantConfig,
    val tabStore: PermissionRequester,
    val analyticsTracker: Bus,
) {
    /**
     * Returns null when the type or action kind has no mapping, or when a mapped button needs a
     * URL that is null or blank.
     */
    fun buildAction(item: ModuleItem): Callback? {
        return when (item.type) {
            ButtonType.ACTION -> {
                // Any action found here is then paired with ModuleItemAction code 3 in a
                // WrappedCallback, so every action kind shares that second callback.
                val action: Callback? = when (item.action) {
                    ActionKind.MARKETING_OPT_IN_DECLINE -> ModuleItemAction(this, item, 4)
                    ActionKind.FEEDBACK -> {
                        val url = item.properties?.url
                        val bookingAction = if (!url.isNullOrBlank()) BookingAction(this, url, 2) else null
                        val fallback = ModuleItemAction(this, item, 5)
                        // A blank URL yields null even though the fallback was built; the fallback
                        // (code 5 here) only runs inside the wrapper.
                        if (bookingAction != null) WrappedCallback(bookingAction, fallback, 0) else null
                    }
                    ActionKind.LOCATION_DETAILS -> buildModuleAction(item)
                    ActionKind.PROFILE -> ScreenActions(this, 1)
                    ActionKind.LOGIN -> ScreenActions(this, 8)
                    ActionKind.MARKETING_OPTIONS -> ScreenActions(this, 4)
                    ActionKind.MARKETING_LIST -> ScreenActions(this, 9)
                    ActionKind.LOCATIONS -> ScreenActions(this, 0)
                    ActionKind.PREORDER -> FlowAction(this, null, 2)
                    ActionKind.MARKETING_OPT_IN_ACCEPT -> ModuleItemAction(this, item, 2)
                    ActionKind.CHECK_IN -> FlowAction(this, null, 1)
                    ActionKind.TABLE_ORDER -> FlowAction(this, null, 0)
                    ActionKind.LOGOUT -> ScreenActions(this, 6)
                    ActionKind.PAPER_LOYALTY -> ScreenActions(this, 2)
                    // Event details use the two-argument ModuleItemAction constructor, which takes
                    // the item first and no code.
                    ActionKind.EVENT_DETAILS -> ModuleItemAction(item, this)
                    else -> null
                }
                val tracking = ModuleItemAction(this, item, 3)
                if (action != null) WrappedCallback(action, tracking, 0) else null
            }
            // These direct button types reuse the FlowAction codes of the matching action kinds
            // but are not wrapped with code 3.
            ButtonType.PREORDER -> FlowAction(this, null, 2)
            ButtonType.TABLE_ORDER -> FlowAction(this, null, 0)
            ButtonType.CHECK_IN -> FlowAction(this, null, 1)
            // Pay-at-table maps to ScreenActions code 6, the same code used for logout.
            ButtonType.PAY_AT_TABLE -> ScreenActions(this, 6)
            ButtonType.MARKETING_URL -> {
                val url = item.properties?.url
                // Marketing URLs use BookingAction code 1 and external URLs code 0; both give null
                // without a usable URL.
                if (!url.isNullOrBlank()) BookingAction(this, url, 1) else null
            }
            ButtonType.EXTERNAL_URL -> {
                val url = item.properties?.url
                if (!url.isNullOrBlank()) BookingAction(this, url, 0) else null
            }
            // Sign-in uses ScreenActions code 12, while the LOGIN action kind above uses code 8.
            ButtonType.SIGN_IN -> ScreenActions(this, 12)
            ButtonType.PROFILE -> ScreenActions(this, 1)
            ButtonType.MARKETING_OPTIONS -> ScreenActions(this, 4)
            ButtonType.MARKETING_OPT_IN_ACCEPT -> ModuleItemAction(this, item, 2)
            ButtonType.LOGOUT -> ScreenActions(this, 6)
            ButtonType.FEEDBACK -> {
                val url = item.properties?.url
                val bookingAction = if (!url.isNullOrBlank()) BookingAction(this, url, 2) else null
                // The FEEDBACK button type pairs its booking action with ModuleItemAction code 0,
                // unlike code 5 for the FEEDBACK action kind.
                val fallback = ModuleItemAction(this, item, 0)
                if (bookingAction != null) WrappedCallback(bookingAction, fallback, 0) else null
            }
            ButtonType.PAPER_LOYALTY -> ScreenActions(this, 2)
            ButtonType.MARKETING_LIST -> ScreenActions(this, 9)
            ButtonType.EVENT_DETAILS -> ModuleItemAction(item, this)
            ButtonType.LOCATION_DETAILS -> buildModuleAction(item)
            else -> null
        }
    }

    /**
     * With a non-blank location id, returns BookingAction code 3 carrying that id. Otherwise it
     * falls back to ScreenActions code 0, the same screen that actionFor gives for type 2.
     */
    fun buildModuleAction(item: ModuleItem): Callback {
        val locationId = item.properties?.locationId
        return if (!locationId.isNullOrBlank()) BookingAction(this, locationId, 3) else ScreenActions(this, 0)
    }

    /**
     * The action of a module title's secondary button, by [SecondaryAction.getAction]'s number:
     * 2 opens the locations, 3 the awards, 4 the Secret DJ (after the location permission), 5 the
     * barcode dialog. Favourites (1) have no screen in the app and none (0) has no action: null.
     */
    fun actionFor(type: Int): Callback? = when (type) {
        2 -> ScreenActions(this, 0)
        3 -> ScreenActions(this, 1)
        4 -> ScreenActions(this, 10)
        5 -> ScreenActions(this, 4)
        else -> null
    }

    /** The dialog helper ([stringResolver]) that the progress dialogs are built with. */
    val dialogHost: DialogHelper get() = stringResolver

    /** The repository ([repository]) the user's data is refreshed through. */
    val userRepository: PepperRepository get() = repository

    /** The permission requester ([tabStore]) under the name the marketing dialog's action uses. */
    val permissionsManager: PermissionRequester get() = tabStore

    /**
     * The marketing dialog's confirm step once notification permission is already held: the opt-in
     * is recorded at once, with no permission request.
     */
    fun proceed() = acceptMarketingOptIn()

    /**
     * Sends an update request whose only set field is the marketing agreement, with a "just a sec"
     * progress dialog passed to the repository. Success goes to CtaResultHandler code 20 and
     * failure to code 21.
     */
    fun acceptMarketingOptIn() {
        AnalyticsTracker.logEvent("Marketing_Dialog_Positive_Button_Tapped")
        val user = UpdateUserDetailsRequest()
        user.hasAgreedToReceiveMarketing = true
        repository.updateUserDetails(user, stringResolver.createAndPostDialog(R.string.just_a_sec))
            .subscribeWithError(
                CtaResultHandler(this, 20),
                CtaResultHandler(this, 21),
            )
            .addTo(disposables)
    }

    /** The locations offering [types], as [fetchOrders] finds them. */
    fun fetchOrdersFor(types: Array<ButtonType>, featuredLocations: List<String>?, shouldShowLocations: Boolean): Observable<Any> =
        fetchOrders(types, featuredLocations, shouldShowLocations)

    /**
     * When multi-location is enabled or the caller asks for locations, FetchOrdersSource emits
     * location ids and each one is switch-mapped through CtaResultHandler code 13. Because of the
     * switch-map, a newer id cancels the lookup for the previous one. Otherwise a single location
     * search filtered to the given types runs, and its response is mapped through code 14 into one
     * emission. The !! throws if the repository returns null.
     */
    fun fetchOrders(types: Array<ButtonType>, featuredLocations: List<String>?, shouldShowLocations: Boolean): Observable<Any> {
        return if (featureFlags.isMultiLocationEnabled.or(shouldShowLocations)) {
            Observable.create(FetchOrdersSource(this, types, featuredLocations, shouldShowLocations))
                .switchMapSingle { locationId -> CtaResultHandler(this, 13).invoke(locationId) as SingleSource<Any> }
        } else {
            repository.searchLocations(
                null,
                null,
                false,
                types.asList(),
                null,
                null,
                -1,
                stringResolver.createAndPostDialog(R.string.app_loading_locations_message),
            )!!.flatMap { response -> CtaResultHandler(this, 14).invoke(response) as SingleSource<Any> }
                .toObservable()
        }
    }

    /**
     * Gates run in order: with OTT off nothing happens, and a signed-out user is sent to login. If
     * an OTT order is stored, it is opened, or nothing happens if the order is null. Only without
     * that stored order are locations loaded.
     */
    fun loadOrders(
        locations: List<String>?,
        callback: OrderFlowListener?,
        restaurantsList: Boolean,
    ) {
        val flags = featureFlags
        if (!flags.isOttEnabled) {
            return
        }
        // This local named context is the session store and shadows the Context property.
        val context = sessionStore
        if (!context.isSignedIn) {
            navigator.openLogin()
            return
        }
        val preferences = context.preferences
        if (preferences.contains("current_ott_oc2")) {
            context.order?.also { order ->
                navigator.openOrderDetail(order)
            }
        } else {
            // The check-in path is taken only when called from a restaurants list and a check-in
            // is stored.
            val fromCheckIn = restaurantsList && preferences.contains("currentCheckin")

            val status = if (!fromCheckIn) {
                // The tenant's errorOnClosed flag is passed as fetchOrders' shouldShowLocations,
                // so it also decides between the location source and a single search.
                fetchOrders(arrayOf(ButtonType.TABLE_ORDER), locations, flags.errorOnClosed)
            } else {
                val showLocations = flags.errorOnClosed
                val checkIn = context.checkIn
                // A stored check-in key with no check-in object falls back to the same location
                // fetch as the non-check-in path.
                if (checkIn != null) {
                    // Loads the check-in's location, maps it through code 18, lets code 19 drop it
                    // or keep it, then expands the result through ActionHandler code 4 with the
                    // given locations.
                    repository.getLocation(
                        checkIn.locationId,
                        stringResolver.createAndPostDialog(R.string.app_loading_message),
                    )!!
                        .map { location -> CtaResultHandler(this, 18).invoke(location) }
                        .flatMapMaybe { pair -> CtaResultHandler(this, 19).invoke(pair) as MaybeSource<Any> }
                        .flatMapObservable { found -> ActionHandler(this, locations, showLocations, 4).invoke(found) as ObservableSource<Any> }
                } else {
                    fetchOrders(arrayOf(ButtonType.TABLE_ORDER), locations, showLocations)
                }
            }

            // Each emitted location is switch-mapped through CtaResultHandler code 1, which may
            // emit nothing. Results reach ActionHandler code 3 with the listener and the check-in
            // flag, and errors reach code 2.
            status
                .switchMapMaybe { location -> CtaResultHandler(this, 1).invoke(location) as MaybeSource<Any> }
                .subscribeWithError(
                    ActionHandler(this, callback, fromCheckIn, 3),
                    CtaResultHandler(this, 2),
                )
                .addTo(disposables)
        }
    }

    /**
     * The elvis operator binds looser than the call chain, so the doOnError hook is attached only
     * to performCheckIn. Errors from checkInLocation pass through unhandled here.
     */
    fun loadContent(type: buttons.ButtonType, location: Location?): Single<Any> {
        return location?.let { orderRepository.checkInLocation(it) }
            ?: orderRepository.performCheckIn(type)
                .doOnError(CallbackAdapter(12, CtaResultHandler(this, 11)))
    }

    fun checkOut(checkIn: CheckIn): Completable {
        // Checking out is refused while a tab is still open
        if (sessionStore.preferences.contains("current_tab")) {
            navigator.showDialog(resources.getString(R.string.maybe), resources.getString(R.string.check_out_with_open_tab))
            // Returning an error rather than an empty Completable makes callers take their error
            // path once the open-tab dialog is shown.
            return Completable.error(RuntimeException("User has open tab"))
        } else {
            val checkInManager = orderRepository
            val dialog = checkInManager.dialogHelper.createAndPostDialog(2131887271)
            val checkInRepository = checkInManager.repository
            val request = checkInRepository.pepperSdk.api(CheckinApi::class.java)
                .checkOut(checkIn.id, CheckOutRequest())
            val errorHandler = checkInRepository.rxUtils
            // Tracks whether the progress dialog was shown so it is only dismissed once
            val dialogShown = AtomicBoolean(false)
            // The request runs on the io scheduler and is observed on the main thread. The dialog
            // is shown when it is subscribed and dismissed in doFinally, so the dialog appears and
            // disappears with the request itself.
            val tracked = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(OrderCallbacks(10))
                .doOnComplete(PaymentAction(checkInRepository, 0))
                .doOnSubscribe(AtomicFlagAction(dialogShown, dialog, 0))
                .doFinally(AtomicFlagFinalizer(dialogShown, dialog, 0))
            // The transformer wraps the whole dialog-tracked chain, so the completion hook (code
            // 15) and the error adapter added after it see only its final outcome.
            return (ErrorRetryTransformer(errorHandler, false).apply(tracked) as Completable)
                .doOnComplete(OrderCallbacks<Any>(15))
                .doOnError(CallbackAdapter(3, CtaResultHandler(this, 3)))
        }
    }

    /** Opens the order of [location]: its pending pre-order, or a new one there. */
    fun refreshOrder(location: Location?) = loadOrderEntry(location)

    /**
     * With pre-ordering off, this does nothing; a signed-out user is sent to login.
     */
    fun loadOrderEntry(
        location: Location? = null,
        list: ArrayList<String>? = null,
        listener: OrderFlowListener? = null,
    ) {
        if (featureFlags.isPreorderEnabled) {
            val context = sessionStore
            if (!context.isSignedIn) {
                navigator.openLogin()
            } else {
                val locationId = location?.id
                val order = context.pendingOrder
                // A pending order opens when no location is given or when it is at the given
                // location. Example: a pending order at A with location B skips both order
                // branches and starts a new pre-order at B.
                when {
                    order != null && locationId == null -> navigator.openOrderDetail(order)
                    order != null && order.locationId == locationId -> navigator.openOrderDetail(order)
                    locationId != null -> navigator.openPreOrder(locationId, listener)
                    else -> {
                        // With neither a location nor a pending order, pre-order locations are
                        // fetched from the given list without forcing the location list. Each
                        // result is dispatched through DispatchFunction code 4 with the listener,
                        // and errors go to CtaResultHandler code 0.
                        fetchOrders(arrayOf(ButtonType.PREORDER), list, false)
                            .subscribe(
                                CallbackAdapter(0, DispatchFunction(4, this, listener)),
                                CallbackAdapter(1, CtaResultHandler(this, 0)),
                            )
                            .addTo(disposables)
                    }
                }
            }
        }
    }

}
