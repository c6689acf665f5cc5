package app.checkout

import android.content.SharedPreferences
import android.text.TextUtils
import app.api.LocationSettingsApi
import app.api.LocationsApi
import app.api.OrdersApi
import app.api.ReferralApi
import app.api.UsersApi
import app.checkout.flow.SetUserIdAction
import app.dialog.StatusDialog
import app.error.handling.AtomicFlagAction
import app.error.handling.AtomicFlagFinalizer
import app.error.handling.ErrorHandler
import app.error.handling.ErrorRetryTransformer
import app.flow.ActionMapper
import rx.ConsumerWrapper
import app.locations.LocationSection
import app.locations2.OrderCallbacks
import app.mapping.ResponseMapper
import types.OrderScenario
import app.request.CheckInChangedEvent as CheckInChanged
import events.UserTabChangedEvent as CurrentTabChanged
import com.squareup.otto.Bus
import sdk.PepperSdk
import buttons.ButtonType
import bill.filters.LocalizationTask
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.AddCredentialRequest
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.UpdateUserDefaultTipRequest
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import com.dorvono.peppersdk.model.users.UserResendActivationRequest
import com.dorvono.peppersdk.model.settings.TenantSettings
import app.rx.onErrorResumeNext
import app.rx.flatMap
import app.api.CheckinApi
import app.api.VouchersApi
import app.api2.OperationRetry
import app.checkout.result.OrderSuccess
import app.checkout.result.StartOrderDestroySignal
import app.payment.PaymentStateStore
import app.sdk.ApiClientFunction
import com.dorvono.peppersdk.model.order.JoinOrderRequest
import com.dorvono.peppersdk.model.checkin.CheckinRequest
import com.dorvono.peppersdk.model.users.LoginTokenRequest
import com.dorvono.peppersdk.model.users.UserLoginResponse
import com.dorvono.peppersdk.model.users.VerifiedLoginRequest
import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest
import com.dorvono.peppersdk.model.vouchers.VouchersResponse
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Completable
import retrofit2.Retrofit
import io.reactivex.Single
import com.dorvono.peppersdk.model.order.AddItemsToOrderRequestBody
import com.dorvono.peppersdk.model.order.OrderRequestItem
import com.dorvono.peppersdk.model.common.OperationResult
import com.dorvono.peppersdk.utils.NonceHeaderProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps SDK calls in one Rx pattern: requests subscribe on Schedulers.io(), results return on the
 * main thread, and errors pass through OrderCallbacks before the retry and dialog transformers. It
 * also persists user, check-in and tab state in storageHelper and announces changes on eventBus.
 */
class PepperRepository(
    val storageHelper: UserPrefsStore,
    @JvmField
    val pepperSdk: PepperSdk,
    @JvmField
    val eventBus: Bus,
    @JvmField
    val rxUtils: ErrorHandler
) {

    /** The error handling the calls retry and report through ([rxUtils]), as the debug actions name it. */
    val rxConfig: ErrorHandler get() = rxUtils

    fun addEmailCredential(credential: String, isPrimary: Boolean, dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(UsersApi::class.java)
            .addCredential(AddCredentialRequest(credential, "EMAIL", isPrimary))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    fun addMobileCredential(mobileNumber: String?, isPrimary: Boolean, dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(UsersApi::class.java)
            .addCredential(AddCredentialRequest(mobileNumber, "MOBILE", isPrimary))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    /**
     * There is no observeOn here, so the flatMap and map run on the Schedulers.io() thread unless the
     * inner source switches threads.
     */
    fun loadCheckIn(): Single<*>? {
        return Single.fromCallable(LocalizationTask(3, this)).subscribeOn(Schedulers.io())
            .flatMap(CheckoutDispatcher(5, CheckoutHandler(this, 2)))
            .map(CheckoutDispatcher(13, CheckoutHandler(this, 9)))
            .compose(ErrorHandler.dialogTransformer(null))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /** Creates a referral of the user; the response's code is what the user shares. */
    fun createReferral(dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(ReferralApi::class.java)
            .createReferral(Any())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    fun claimReferral(code: String): Single<*>? {
        return pepperSdk.api(ReferralApi::class.java)
            .claimReferral(code, Any())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(null))
    }

    fun getGiftCard(id: String, cardNumber: String?, pin: String?, dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(OrdersApi::class.java).getGiftCard(id, cardNumber, pin)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    fun getLocation(locationId: String?, dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(LocationsApi::class.java).getLocation(locationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.dialogTransformer(dialog))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /**
     * The location [locationId] for a screen that shows [loadingMessage] while it loads; failures
     * are retried and reported as for [getLocation].
     */
    fun loadLocation(locationId: String, loadingMessage: String): Single<Location> =
        getLocation(locationId, null)!!
            .doOnSubscribe { timber.log.Timber.d(loadingMessage) }
            .map { it as Location }

    /**
     * [getLocation] under the name the active order's view model calls: the order's location
     * [locationId], with [dialog] shown while it loads.
     */
    fun submit(locationId: String?, dialog: StatusDialog?): Single<*> = getLocation(locationId, dialog)!!

    fun searchLocations(
        searchString: String?,
        locationSections: List<LocationSection>?,
        favourite: Boolean,
        serviceTypes: List<Enum<*>?>?,
        latLong: android.location.Location?,
        startKey: String?,
        limit: Int,
        dialog: StatusDialog?
    ): Single<*>? {
        // Each optional argument is first reduced to null or -5000, and only set values become
        // query parameters. For example, limit 0, an empty startKey and a null latLong add none of
        // "limit", "startKey", "lat" or "long".
        var tags: String? = null
        val key: String? =
            if (startKey != null && startKey.length != 0) startKey else null
        // -5000 marks a value that was not given
        var pageLimit = limit
        // Zero and negative limits count as not given.
        if (pageLimit <= 0) {
            pageLimit = -5000
        }
        val latitude: Double
        val longitude: Double
        // Real coordinates lie within ±90 and ±180, so -5000.0 never collides with a given
        // location.
        if (latLong != null) {
            latitude = latLong.latitude
            longitude = latLong.longitude
        } else {
            latitude = -5000.0
            longitude = -5000.0
        }
        val services: String?
        if (serviceTypes != null && !serviceTypes.isEmpty()) {
            val names = arrayOfNulls<String>(serviceTypes.size)
            val size = serviceTypes.size
            for (index in 0 until size) {
                names[index] = serviceTypes[index]?.name
            }
            services = names.joinToString(",")
        } else {
            services = null
        }
        // Empty search text is treated the same as null.
        val search: String? =
            if (!TextUtils.isEmpty(searchString)) searchString else null
        // Only favourite searches get a requestKey, which is the current time in milliseconds, so
        // two such calls build different parameter maps.
        val requestKey: String? =
            if (favourite) System.currentTimeMillis().toString() else null
        // Sections without items are dropped before the rest are joined with commas.
        if (locationSections != null && !locationSections.isEmpty()) {
            val nonEmptySections = ArrayList<LocationSection>()
            for (section in locationSections) {
                if (!section.tags.isEmpty()) {
                    nonEmptySections.add(section)
                }
            }
            tags = nonEmptySections.joinToString(",") { ActionMapper(21).invoke(it) as CharSequence }
        }
        val hashMap = HashMap<String, String>()
        if (pageLimit != -5000) {
            // The page size sent is capped at 100, so a limit of 250 goes out as "100" and a limit
            // of 20 as "20".
            hashMap.put("limit", Math.min(pageLimit, 100).toString())
        }
        if (key != null) {
            hashMap.put("startKey", key)
        }
        if (search != null) {
            hashMap.put("search", search)
        }
        if (latitude != -5000.0) {
            hashMap.put("lat", java.lang.Double.toString(latitude))
        }
        if (longitude != -5000.0) {
            hashMap.put("long", java.lang.Double.toString(longitude))
        }
        if (services != null) {
            hashMap.put("services", services)
        }
        if (tags != null) {
            hashMap.put("tags", tags)
        }
        if (favourite) {
            hashMap.put("favourites", "true")
        }
        if (requestKey != null) {
            hashMap.put("requestKey", requestKey)
        }
        return pepperSdk.api(LocationsApi::class.java).getLocations(hashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    /** Loads the order with [orderId], showing [dialog] (if any) as the loading dialog meanwhile. */
    fun getOrder(orderId: String, dialog: android.app.Dialog?): Single<*> =
        pepperSdk.fetchOrder(orderId)
            .doOnSuccess(CheckoutDispatcher(22, CheckoutHandler(this, 20)))
            .compose(ErrorHandler.dialogTransformer(dialog))
            .compose(ErrorRetryTransformer(rxUtils, false))

    fun getOrder(orderId: String): Single<*>? {
        // This chain sets no schedulers of its own.
        return pepperSdk.fetchOrder(orderId)
            .doOnSuccess(CheckoutDispatcher(22, CheckoutHandler(this, 20)))
            .compose(ErrorHandler.dialogTransformer(null))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /**
     * Adds [items] to the open order [orderId], with the order [note]. The [nonce] header lets the
     * server drop a retried request instead of adding the items twice.
     */
    fun addItemsToOrder(
        orderId: String,
        items: List<OrderRequestItem>,
        note: String?,
        nonce: NonceHeaderProvider
    ): Single<OperationResult> {
        return pepperSdk.api(OrdersApi::class.java)
            .addItemsToOrder(orderId, nonce, AddItemsToOrderRequestBody(note, items))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchOrders(
        getClosed: Boolean,
        scenarios: Array<OrderScenario?>?,
        startKey: String?,
        limit: Int?
    ): Single<*>? {
        // ResponseMapper sits above observeOn, so it runs off the main thread. The second map runs
        // on the main thread, after errors have been mapped.
        return pepperSdk.api(OrdersApi::class.java).getOpenOrders(
            getClosed,
            TextUtils.join(",", scenarios),
            startKey,
            limit
        )
            .map(ResponseMapper(19))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .map(CheckoutDispatcher(0, ActionMapper(24)))
            .compose(ErrorHandler.dialogTransformer(null))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /**
     * Unlike most calls here, no dialog transformer is applied, so no status dialog reflects this
     * request.
     */
    fun getTenantSettings(tenantId: String?, locationId: String): Single<*>? {
        return pepperSdk.api(LocationSettingsApi::class.java)
            .getLocationSettings(locationId, tenantId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
    }

    fun getCurrentUser(statusDialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(UsersApi::class.java)
            .getUser(storageHelper.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess(CheckoutDispatcher(26, CheckoutHandler(this, 23)))
            .compose(ErrorHandler.dialogTransformer(statusDialog))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /**
     * Errors in this Completable are mapped with OrderCallbacks(10) rather than 14.
     */
    fun resendActivation(email: String?, dialog: StatusDialog?): Completable? {
        val completable = pepperSdk.api(UsersApi::class.java)
            .resendActivation(UserResendActivationRequest(email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(10))
        // one flag is shared by the start action and the finalizer
        val flag = AtomicBoolean(false)
        // The retry transformer wraps the whole chain, including the dialog start action and the
        // finalizer. Its result is cast back to Completable.
        return ErrorRetryTransformer(rxUtils, false).apply(
            completable
                .doOnSubscribe(ConsumerWrapper(20, AtomicFlagAction(flag, dialog, 0)))
                .doFinally(AtomicFlagFinalizer(flag, dialog, 0))
        ) as Completable
    }

    /**
     * Activates the account of [id] (the credential the code was sent to) with the [code] sent to
     * it. The activation signs the user in, so the session is stored as after a login
     * ([CheckoutHandler] kind 10).
     */
    fun activateUser(id: String?, code: String?): Single<com.dorvono.peppersdk.model.users.UserActivateResponse> {
        return pepperSdk.api(UsersApi::class.java)
            .activateUser(com.dorvono.peppersdk.model.users.UserActivateRequest(id, code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess { response -> CheckoutHandler(this, 10).invoke(response) }
    }

    fun saveCheckIn(checkIn: CheckIn?) {
        val bus: Bus = eventBus
        if (checkIn != null) {
            // The check-in is stored and CheckInChanged is posted only when the id differs, so
            // re-saving the same check-in posts nothing.
            if (storageHelper.getCheckIn()?.id != checkIn.id) {
                storageHelper.storeUserValue(checkIn, "currentCheckin")
                bus.post(CheckInChanged(checkIn))
            }
        } else if (storageHelper.preferences.contains("currentCheckin")) {
            storageHelper.storeUserValue(null, "currentCheckin")
            bus.post(CheckInChanged(null))
        }
    }

    /**
     * A card payment settles the open tab, so the stored tab is cleared and CurrentTabChanged(null)
     * is posted.
     */
    fun onPaymentComplete() {
        saveCurrentTab(null)
    }

    fun saveCurrentTab(order: OrderV4?) {
        // Unlike saveCheckIn, the tab is always stored and an event always posted, even for an
        // unchanged or null order.
        storageHelper.storeUserValue(order, "current_tab")
        eventBus.post(CurrentTabChanged(order))
    }

    /**
     * A null user still overwrites the stored object, but the derived preference values are left
     * as they were.
     */
    fun saveUser(userObject: User?) {
        storageHelper.storeUserValue(userObject, "pepper_user_object")
        userObject?.let {
            storageHelper.runOnPreferences(
                storageHelper.preferences,
                false,
                SetUserIdAction(it.getMobileNumber(), 8)
            )
            storageHelper.runOnPreferences(
                storageHelper.preferences,
                false,
                SetUserIdAction(it.primaryIdentifier, 6)
            )
        }
    }

    fun saveLoggedInUser(userObject: User, token: String?) {
        // The SDK token is set before anything is persisted. runOnPreferences gets true here,
        // while saveUser passes false.
        pepperSdk.client.tokenHeader.value = token
        storageHelper.setLoggedIn(true)
        storageHelper.runOnPreferences(
            storageHelper.preferences,
            true,
            { editor -> (editor as SharedPreferences.Editor).putString("pepper_token", token) }
        )
        storageHelper.runOnPreferences(
            storageHelper.preferences, true, SetUserIdAction(
                userObject.id, 4
            )
        )
        // saveUser runs only after the token and id have been written.
        saveUser(userObject)
        storageHelper.storeUserValue(userObject.card, "pepper_payment_method_object")
    }

    fun updateDefaultTip(updatedTip: Tip, statusDialog: StatusDialog?): Single<*>? {
        // userId!! throws NullPointerException before any request is built when no user id is
        // stored.
        return pepperSdk.api(UsersApi::class.java)
            .updateDefaultTip(
                storageHelper.userId!!,
                UpdateUserDefaultTipRequest(updatedTip)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess { user -> saveUser(user) }
            .compose(ErrorHandler.dialogTransformer(statusDialog))
            .compose(ErrorRetryTransformer(rxUtils, false))
    }

    /**
     * doOnSuccess sees the value produced by the flatMap, not the raw updateUser response.
     */
    fun updateUserDetails(request: UpdateUserDetailsRequest?, dialog: StatusDialog?): Single<*>? {
        return pepperSdk.api(UsersApi::class.java).updateUser(storageHelper.userId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).onErrorResumeNext(
                OrderCallbacks(14)
            ).flatMap(
                CheckoutDispatcher(
                    23,
                    CheckoutHandler(
                        this,
                        21
                    )
                )
            ).doOnSuccess(
                CheckoutDispatcher(
                    25,
                    CheckoutHandler(
                        this,
                        22
                    )
                )
            ).compose(ErrorHandler.singleRetry(rxUtils))
            .compose(ErrorHandler.dialogTransformer(dialog))
    }

    /** The stored session ([storageHelper]), under the name the loyalty refresh uses. */
    val session: UserPrefsStore
        get() = storageHelper

    /** The SDK ([pepperSdk]), under the name the loyalty refresh uses. */
    val sdk: PepperSdk
        get() = pepperSdk

    /** The error handler of these calls, under the name the tenant config uses. */
    val errorReporter: ErrorHandler
        get() = rxUtils

    /** The error handler of these calls, under the name the sign-in flow uses. */
    val retryPolicy: ErrorHandler
        get() = rxUtils

    /** The error handler of these calls, under the name the credential checks use. */
    val retryConfig: ErrorHandler
        get() = rxUtils

    /** [getTenantSettings] with its result typed: the settings of [locationId] for [tenantId]. */
    fun getLocationSettings(tenantId: String?, locationId: String): Single<TenantSettings> =
        getTenantSettings(tenantId, locationId)!!.map { it as TenantSettings }

    /** The store these calls persist to, under the name the result handlers use (a field for the Java actions). */
    @JvmField
    val storage: UserPrefsStore = storageHelper

    /** The error handler of these calls, under another name its callers use. */
    val errorHandler: ErrorHandler
        get() = rxUtils

    /** The SDK's Retrofit: create(UsersApi::class.java) gives the same service as pepperSdk.api. */
    val apiFactory: Retrofit
        get() = pepperSdk.client.retrofit()

    /** The same Retrofit, under the name the locations screen creates its services by. */
    val services: Retrofit
        get() = apiFactory

    val apiProvider: Retrofit
        get() = pepperSdk.client.retrofit()

    /** The store these calls persist to, under the names other callers use. */
    val userPrefsStore: UserPrefsStore
        get() = storageHelper

    val userProvider: UserPrefsStore
        get() = storageHelper

    /** The SDK's Retrofit, as [apiFactory]. */
    val retrofit: Retrofit
        get() = pepperSdk.client.retrofit()

    fun isLoggedIn(): Boolean = storageHelper.isLoggedIn()

    /** The signed-in user, fetched again and stored; as [getCurrentUser]. */
    fun fetchUser(dialog: StatusDialog?): Single<*>? = getCurrentUser(dialog)

    /**
     * Stores the login of a successful (2xx) login reply: its user and token. Any other reply
     * throws, so the caller's error path runs.
     */
    fun handleLoginResponse(response: Any?) {
        CheckoutHandler(this, 5).invoke(response)
    }

    /**
     * Asks the backend to send a one-time login code to the credential in [request], for the
     * device [instanceId]. The reply has no body.
     */
    fun sendLoginToken(instanceId: String?, request: LoginTokenRequest): Completable {
        val completable = pepperSdk.api(UsersApi::class.java)
            .sendLoginToken(instanceId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(10))
        return ErrorRetryTransformer(rxUtils, false).apply(completable) as Completable
    }

    /**
     * Logs in with a one-time [code]: [credential] and [password] go in the Basic authorization
     * header, the code in the body. On success the user and token are stored as for any login.
     */
    fun verifiedLogin(instanceId: String?, credential: String?, password: String?, code: String?): Single<UserLoginResponse> {
        return pepperSdk.api(UsersApi::class.java)
            .verifiedLogin(OperationRetry.basicAuthHeader(credential, password), instanceId, VerifiedLoginRequest(code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess { response -> saveLoggedInUser(response.user, response.id) }
            .compose(ErrorHandler.singleRetry(rxUtils))
    }

    /** The login name a password reset was last requested for; its reset code completes it. */
    @Volatile
    private var resetCredential: String? = null

    /**
     * Sends a password reset code to [credential]'s email or phone; the code and a new password
     * then go to [completePasswordReset].
     */
    fun requestPasswordReset(credential: app.login2.Credential2): Completable {
        val id = credential.username
        resetCredential = id
        return checkin.InstanceIdManager(storageHelper).instanceId
            .flatMapCompletable { sessionId ->
                pepperSdk.api(UsersApi::class.java)
                    .sendPasswordReset(sessionId, com.dorvono.peppersdk.model.users.UserResetTokenRequest(id))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(10))
    }

    /**
     * Sets [password] with the reset [code] sent by [requestPasswordReset]; the user is then
     * logged in as after a login.
     */
    fun completePasswordReset(password: String, code: String): Single<UserLoginResponse> {
        val credential = resetCredential
        return checkin.InstanceIdManager(storageHelper).instanceId
            .flatMap { sessionId ->
                pepperSdk.api(UsersApi::class.java).resetPassword(
                    sessionId,
                    com.dorvono.peppersdk.model.users.UserPasswordResetRequest(code, credential, password),
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess { response -> saveLoggedInUser(response.user, response.id) }
    }

    /** Adds the voucher in [request] to the user's account. */
    fun redeemVoucher(request: RedeemVoucherRequest): Single<VouchersResponse> {
        return pepperSdk.api(VouchersApi::class.java)
            .redeemVoucher(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
    }

    /**
     * Checks the user in at [locationId] and stores the check-in, which posts CheckInChanged.
     * Callers add the dialog and error pipelines.
     */
    fun fetchAndSaveCheckIn(locationId: String): Single<CheckIn> {
        return pepperSdk.api(CheckinApi::class.java)
            .checkIn(CheckinRequest(storageHelper.userId, locationId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess { checkIn -> saveCheckIn(checkIn) }
    }

    /**
     * The location [locationId] where an order is about to start, with its table zones. The
     * backend knows the tenant from the SDK session, so [tenantId] only names the app's tenant.
     */
    fun getOLO(tenantId: String, locationId: String): Single<Location> {
        return pepperSdk.api(LocationsApi::class.java).getLocation(locationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
    }

    /**
     * Pay at table: joins the open order at [locationId] that [tableNumber] or [checkNumber]
     * points at (none is created when there is none), waits for the join operation to finish,
     * loads the order it names, and ends the start-order flow with it.
     */
    fun startPayAtTable(locationId: String, tableNumber: String?, checkNumber: String?): Single<StartOrderDestroySignal> {
        val request = JoinOrderRequest.createForCheck(tableNumber, locationId, checkNumber, false)
        return pepperSdk.api(OrdersApi::class.java)
            .joinOrder(PaymentStateStore(), request)
            .flatMap { operation ->
                @Suppress("UNCHECKED_CAST")
                OperationRetry.retryWithDelay(
                    operation,
                    ApiClientFunction(pepperSdk, 0),
                    ApiClientFunction(pepperSdk, 1),
                    PAY_AT_TABLE_POLLS
                ) as Single<OrderV4>
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .map { order -> OrderSuccess(order) as StartOrderDestroySignal }
    }

    /**
     * Joins the open tab at [locationId] that the four-digit [pin] names. The operation's
     * [OperationResult.getOrderId] is the tab joined; it is null while the join is still pending.
     * [dialog] shows while the request runs.
     */
    fun joinOrder(pin: String, locationId: String, dialog: StatusDialog?): Single<OperationResult> {
        return pepperSdk.api(OrdersApi::class.java)
            .joinOrder(PaymentStateStore(), JoinOrderRequest.createByPin(pin, locationId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(rxUtils.dialogTransformer(dialog))
    }

    /**
     * Opens a new tab at [locationId] for the checked-in user. The operation's
     * [OperationResult.getOrderId] is the new tab; it is null while the order is still being made.
     * [dialog] shows while the request runs.
     */
    fun openTab(locationId: String, dialog: StatusDialog?): Single<OperationResult> {
        return pepperSdk.api(OrdersApi::class.java)
            .openTab(com.dorvono.peppersdk.model.order.OpenTabRequest(locationId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(rxUtils.dialogTransformer(dialog))
    }

    private companion object {
        /** How many times a pending join operation is polled before the start fails. */
        const val PAY_AT_TABLE_POLLS = 10
    }

    /**
     * The gift card [code] of [provider], looked up at [locationId]: its number and balance.
     * [dialog] shows while the request runs.
     */
    fun checkGiftCard(code: String, provider: String, locationId: String, dialog: StatusDialog?): Single<com.dorvono.peppersdk.model.order.GiftCardDataResponse> {
        return pepperSdk.api(OrdersApi::class.java).getGiftCard(code, provider, locationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(rxUtils.dialogTransformer(dialog))
    }

    /**
     * Pays the whole tab [orderId] by closing it: the backend charges the bill to the user's card
     * and the tab ends once the operation is done. [dialog] shows while the request runs.
     */
    fun pay(orderId: String, dialog: StatusDialog?): Completable {
        return pepperSdk.api(OrdersApi::class.java)
            .updateOrder(orderId, com.dorvono.peppersdk.model.order.UpdateOrderRequest(false))
            .flatMap { result -> serviceFactory.unwrap(result, handlers.ResponseHandler { error -> serviceFactory.parseError(error) }) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(rxUtils.dialogTransformer(dialog))
            .ignoreElement()
    }

    /**
     * The order [orderId] priced for the share the user pays: the chosen [offer] as a discount, and
     * the items or covers of [payment]. Selected ids that are no longer among [items] are left out.
     */
    fun updateOrder(
        orderId: String,
        items: List<com.dorvono.peppersdk.model.order.OrderV4Item>,
        offer: checkout.CheckoutAward?,
        payment: app.checkout3.Payment?
    ): Single<OrderV4> {
        val adjustments = offer?.let {
            listOf(com.dorvono.peppersdk.model.order.OrderRequestAdjustment(it.awardId, it.quantity, types.AdjustmentType.DISCOUNT, null))
        }
        val itemIds = (payment as? app.checkout3.ItemIdSelection)?.itemIds
            ?.filter { id -> items.any { item -> item.id == id } }
            ?.mapNotNull { id -> id.trim().toLongOrNull() }
        // an amount of the user's choosing is one part of the bill (OrderSummaryCombiner counts one
        // cover for it); OrderSummaryBuilder reads its amount only from an order with split totals
        val splitCount = (payment as? app.checkout3.IntPair)?.second ?: if (payment is app.checkout3.AmountValue) 1 else null
        return pepperSdk.api(OrdersApi::class.java)
            .checkoutOrder(orderId, com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo(adjustments, splitCount, itemIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
    }

    /**
     * Pays [amount] of the order [orderId] with [payments] (gift cards and awards first, the card
     * last), adding [tip] and [adjustments]; [nonce] guards against paying twice, and is renewed
     * once the payment is done (kept for a retry after an error), as the order flow does. Gives the
     * order once the payment operation is done.
     */
    fun payForOrder(
        nonce: com.dorvono.peppersdk.utils.NonceHeaderProvider,
        orderId: String,
        amount: Double,
        payments: List<com.dorvono.peppersdk.model.order.OrderPaymentBlock>,
        tip: Double,
        adjustments: List<com.dorvono.peppersdk.model.order.OrderRequestAdjustment>?
    ): Single<OrderV4> {
        val request = com.dorvono.peppersdk.model.order.PayForOrderRequest(payments, tip, adjustments)
        return pepperSdk.api(OrdersApi::class.java)
            .payForOrder(nonce, orderId, request)
            .doOnSubscribe { timber.log.Timber.d("Paying %.2f of order %s", amount, orderId) }
            .flatMap { result -> serviceFactory.unwrap(result, handlers.ResponseHandler { error -> serviceFactory.parseError(error) }) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .doOnSuccess(rx.ConsumerWrapper(11, app.checkout.flow.NonceStep(nonce, 0)))
            .doOnError(rx.ConsumerWrapper(12, app.checkout.flow.NonceStep(nonce, 1)))
    }

    /** The SDK these calls go through, under the name the bill screen uses. */
    val apiClient: PepperSdk
        get() = pepperSdk

    /**
     * Leaves the order [orderId] the user joined: the user is taken off the bill and the stored tab
     * is cleared. [dialog] shows while the request runs.
     */
    fun leaveOrder(orderId: String, dialog: StatusDialog?): Completable {
        return pepperSdk.api(OrdersApi::class.java)
            .leaveOrder(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(ErrorHandler.singleRetry(rxUtils))
            .compose(rxUtils.dialogTransformer(dialog))
            .ignoreElement()
            .doOnComplete { saveCurrentTab(null) }
    }

    /**
     * The signed Google Wallet pass of [userId]'s loyalty card, as the token Google Wallet saves;
     * ActionMapper case 27 reads it from the response.
     */
    fun getWalletToken(userId: String): Single<String> {
        return pepperSdk.api(UsersApi::class.java)
            .getGoogleWalletToken(userId)
            .map { ActionMapper(27).invoke(it) as String }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(ErrorHandler.singleRetry(rxUtils))
    }

    /** Saves [tip] as the user's default tip; the same request as [updateTip]. */
    fun setDefaultTip(tip: Tip, statusDialog: StatusDialog?): Single<*> = updateTip(tip, statusDialog)

    /** Saves [tip] as the user's default tip: the same request as [updateDefaultTip]. */
    fun updateTip(tip: Tip, statusDialog: StatusDialog?): Single<*> = updateDefaultTip(tip, statusDialog)!!

    /**
     * Deletes the saved card [cardId]. [dialog] shows while the request runs, as in
     * [resendActivation].
     */
    fun removeCard(cardId: String, dialog: StatusDialog?): Completable {
        val completable = pepperSdk.api(app.api.CardsApi::class.java)
            .deleteCard(cardId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(10))
        val flag = AtomicBoolean(false)
        return ErrorRetryTransformer(rxUtils, false).apply(
            completable
                .doOnSubscribe(ConsumerWrapper(20, AtomicFlagAction(flag, dialog, 0)))
                .doFinally(AtomicFlagFinalizer(flag, dialog, 0))
        ) as Completable
    }

    /** The SDK whose REST services the calls go to, as the home loyalty card reaches it. */
    val api: PepperSdk get() = pepperSdk

    /** The error handling that reports an ended session and other request errors: [rxUtils]. */
    val sessionHandler: ErrorHandler get() = rxUtils
}
