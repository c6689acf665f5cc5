/*
 * Runs a check-in at a venue. It checks for a signed-in user and a profile photo, then for
 * location permission, then for distance to the venue, and finally has the repository fetch and
 * store the check-in. The companion entry points choose a path from the session location and the
 * permission state, and build Rx chains that end in checkIn or in the no-location path. When a
 * gate stops the check-in, it raises a handled CheckInError so that callers can skip a second
 * error dialog. Subscriptions opened here go into the shared disposables, and the two injected
 * providers are resolved on first use.
 */
package checkin

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.anchor.ActionClickListener
import app.awards.redeem.ActionFunction
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.flow.AppStateFunction
import dagger.Lazy
import app.dialog.StatusDialog
import app.dialogs.DialogType
import app.error.handling.ErrorHandler
import app.error.handling.ErrorRetryTransformer
import app.error.handling.PassThroughTransformer
import app.modulecache.ModuleStateMapper
import app.misc.BootUiAction
import app.navigation.Navigator
import app.placeholder.Placeholder
import buttons.ButtonType
import app.state.LocationTracker
import rx.ConsumerWrapper
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R
import checkin.CheckInError
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.atomic.AtomicBoolean

class CheckInManager(
    val sdkHelper: PepperRepository,
    val currentSession: LocationTracker,
    val loadingManager: DialogHelper,
    val navigationCallback: Navigator,
    val storageHelper: UserPrefsStore,
    val resourceManager: ResourceManager,
    val configDataManager: TenantConfig,
    avatarManager: Lazy<Any>,
    locationUpdatesManager: Lazy<LocationProvider>,
    val disposables: CompositeDisposable
) {
    companion object {
        /** A check-in failure with [message], as the check-in steps outside this package raise it; [handled] as in [checkin.CheckInError]. */
        @JvmStatic
        fun CheckInError(message: String?, handled: Boolean): checkin.CheckInError = checkin.CheckInError(message, handled)

        /**
         * Asks for location permission when needed and reports the outcome through emitter. The
         * permission Single runs through two mapping steps, then success or error reaches emitter
         * through SingleResultMapper modes 0 and 1. inProgressState is passed to the subscribe
         * hook and the finally hook.
         */
        @JvmStatic
        fun checkLocationPermission(
            manager: CheckInManager,
            ignorePermissions: Boolean,
            inProgressState: AtomicBoolean,
            emitter: SingleEmitter<Any>
        ) {
            val compositeDisposable = manager.disposables
            // Reading value resolves the injected location provider on the first call.
            val locationState = manager.locationState.value

            // Example: ignorePermissions false with check-in enabled gives true; both false gives
            // false.
            val shouldRequestHighAccuracy = ignorePermissions || manager.configDataManager.isCheckInEnabled

            // Three cases. If high accuracy is wanted and there is no location permission, it
            // requests LOCATION_FINE. If it is not wanted and LOCATION_COARSE is missing, it also
            // requests LOCATION_FINE. Otherwise nothing is asked.
            val permissionRequestSingle: Single<LocationPermissionState> = if (shouldRequestHighAccuracy && !locationState.hasLocationPermission()) {
                val fineLocation = LocationPermission.LOCATION_FINE
                locationState.permissionsManager.request(fineLocation, fineLocation.first, fineLocation.second)
            } else if (!shouldRequestHighAccuracy && !locationState.permissionsManager.hasPermissions(LocationPermission.LOCATION_COARSE)) {
                val fineLocation = LocationPermission.LOCATION_FINE
                locationState.permissionsManager.request(fineLocation, fineLocation.first, fineLocation.second)
            } else {
                // Nothing to ask, so a granted state with an empty set lets the same chain run
                // without a prompt.
                Single.just(PermissionGranted(emptySet()))
            }

            val result = permissionRequestSingle
                .flatMap(RxCallbackAdapter(0, FineLocationMapper(shouldRequestHighAccuracy, true, locationState)))
                .flatMap(
                    RxCallbackAdapter(
                        1,
                        BootUiAction(locationState, shouldRequestHighAccuracy, 6)
                    )
                )
                .doOnSubscribe(CallbackAdapter(12, ModuleStateMapper(inProgressState, 4)))
                .doFinally(CallbackAdapter(13, inProgressState))
                .subscribe(
                    CallbackAdapter(14, SingleResultMapper(emitter, 0)),
                    CallbackAdapter(15, SingleResultMapper(emitter, 1))
                )

            // Tied to the manager's composite, so disposing the composite cancels a pending
            // request and emitter receives no result.
            compositeDisposable += result
        }

        @JvmStatic
        @kotlin.jvm.JvmOverloads
        fun performCheckIn(
            manager: CheckInManager,
            checkInSource: ButtonType,
            ignorePermissions: Boolean = false,
            mapLocationWithoutAskingForPermission: Boolean = false
        ): Single<Any> {
            // No session location, and no leave to map without permission: go to the no-location
            // path. Example: location null and flag false gives
            // checkInWithoutLocation(checkInSource, ignorePermissions, false).
            return if (manager.currentSession.location == null && !mapLocationWithoutAskingForPermission) {
                manager.checkInWithoutLocation(checkInSource, ignorePermissions, false)
            } else if (!manager.configDataManager.isCheckInEnabled || manager.locationState.value.hasLocationPermission()) {
                // With ignorePermissions true, ensureProfileReady lets a user without a photo
                // through, so only a signed-out user fails here.
                if (manager.ensureProfileReady(ignorePermissions)) {
                    // Mapping without permission skips the location fetch and emits
                    // LocationNeeded, which ResponseMapper mode 0 turns into a SingleDispatcher.
                    val stream = if (!mapLocationWithoutAskingForPermission) {
                        val locationResult = manager.locationState.value.fetchLocation(manager.configDataManager.isCheckInEnabled)
                        val dismiss = if (!ignorePermissions) manager.loadingManager.createDialog(R.string.locations_message_loading, 14) else null
                        // With a dialog, the stream is composed through a ConsumerWrapper that
                        // holds it; without one, through a pass-through transformer. Either way
                        // the chain below is built the same way.
                        val transformer = if (dismiss != null) ConsumerWrapper(26, dismiss) else PassThroughTransformer(0)
                        locationResult
                            .compose(transformer)
                            .flatMapSingle(CallbackAdapter(18, CheckInStepFunction(manager, checkInSource, ignorePermissions)))
                            .map(CallbackAdapter(0, LocationResultMapper(manager, 3)))
                            .doOnSuccess(CallbackAdapter(1, LocationResultMapper(manager, 0)))
                            .flatMap(CallbackAdapter(2, CheckInStepFunction(ignorePermissions, manager, checkInSource)))
                    } else {
                        Single.just(LocationNeeded)
                    }
                    // Shared tail for both branches. ResponseMapper mode 0 maps LocationPicked to
                    // its location and maps the other results to a dispatcher or an error.
                    // onErrorResumeNext hands any error in the chain to a CheckInStepFunction that
                    // gets all four inputs.
                    stream.flatMap(CallbackAdapter(3, ResponseMapper(0, manager, checkInSource)))
                        .flatMap(CallbackAdapter(5, LocationResultMapper(manager, 1)))
                        .doOnSuccess(CallbackAdapter(9, LocationResultMapper(manager, 2)))
                        .flatMap(CallbackAdapter(16, BootUiAction(manager, ignorePermissions, 4)))
                        .onErrorResumeNext(CallbackAdapter(17, CheckInStepFunction(manager, checkInSource, ignorePermissions, mapLocationWithoutAskingForPermission)))
                } else {
                    // handled is true, so CheckInStep mode 3 adds no generic dialog;
                    // ensureProfileReady has already shown the sign-in prompt or the add-photo
                    // dialog.
                    Single.error(CheckInError(manager.resourceManager.getString(R.string.pepper_checkin_relogin_msg), true))
                }
            } else {
                // Check-in is enabled but there is no location permission, so this takes the
                // no-location path as the first branch does.
                manager.checkInWithoutLocation(checkInSource, ignorePermissions, false)
            }
        }

        /**
         * Checks in at a chosen venue with the check-in loading dialog. allowAutomaticCheckIn is
         * false, so the profile and distance gates apply, and ignorePermissions becomes checkIn's
         * showLoader.
         */
        @JvmStatic
        @kotlin.jvm.JvmOverloads
        fun checkInLocation(
            manager: CheckInManager,
            location: Location,
            ignorePermissions: Boolean = false
        ): Single<Any> {
            val loadingDialog = manager.loadingManager.createDialog(R.string.locations_message_checkin_user, 14)
            return manager.checkIn(location, ignorePermissions, false, loadingDialog)
        }
    }

    @JvmField val avatarState: kotlin.Lazy<AvatarPhotoManager> = lazy { avatarManager.get() as AvatarPhotoManager }
    val locationState: kotlin.Lazy<LocationProvider> = lazy { locationUpdatesManager.get() }

    /**
     * Both callers in this class pass false for b2. FindLocationErrorSubscriber receives b2 before
     * b1, and b2 goes on to the next step together with c.
     */
    fun checkInWithoutLocation(c: ButtonType, b1: Boolean, b2: Boolean): Single<Any> {
        // Logged when the method is called, even if the returned Single is never subscribed,
        // because Single.create runs only on subscribe.
        AnalyticsTracker.logCheckinError("NO_USER_LOCATION")
        return Single.create(FindLocationErrorSubscriber(b2, b1, this))
            .flatMap(CallbackAdapter(8, CheckInStepFunction(this, b2, c)))
    }

    /**
     * Checks in this order: the profile gate (skipped when allowAutomaticCheckIn is true), a
     * stored check-in at the same venue, the distance gate, and then the repository call.
     */
    fun checkIn(
        location: Location,
        showLoader: Boolean,
        allowAutomaticCheckIn: Boolean,
        statusDialog: StatusDialog?
    ): Single<Any> {
        // Short-circuit: ensureProfileReady runs, and may show a dialog, only when
        // allowAutomaticCheckIn is false.
        if (!allowAutomaticCheckIn && !ensureProfileReady(showLoader)) {
            return Single.error(CheckInError("User error", true))
        }
        val user = storageHelper.getCheckIn()
        return when {
            // Matched before the distance gate, so a user already checked in here gets the stored
            // check-in back with no network call, even when away from the venue.
            user != null && user.locationId == location.id -> {
                Single.just(user)
            }
            // isNearby is false when there is no session location, so a missing fix counts as too
            // far. Example: 120 m away with check-in enabled shows the dialog and fails with a
            // handled error.
            !allowAutomaticCheckIn && configDataManager.isCheckInEnabled && !isNearby(location) -> {
                AnalyticsTracker.logCheckinError("USER_TOO_FAR")
                val message = resourceManager.getString(R.string.locations_out_of_range_dialog_message, Placeholder("location", location.title.toString()))
                val dialog = DialogFactory.newInstance(DialogType.DIALOG_UNABLE_TO_CHECKIN, null, null, message)
                // Shown when checkIn is called, not when the returned Single is subscribed.
                navigationCallback.activity.showDialogFragment(dialog)
                Single.error(CheckInError("Too far", true))
            }
            else -> {
                val locationId = location.id
                // Only this branch reaches the backend. statusDialog goes to the error-dialog
                // transformer, the retry transformer wraps the call, and success and error each
                // get a side action.
                sdkHelper.fetchAndSaveCheckIn(locationId)
                    .compose(ErrorHandler.dialogTransformer(statusDialog))
                    .compose(ErrorRetryTransformer(sdkHelper.rxUtils, false))
                    .doOnSuccess(CallbackAdapter(4, AppStateFunction(locationId, 11)))
                    .doOnError(CallbackAdapter(6, ActionFunction(16)))
            }
        }
    }

    /**
     * @return true when the user may go on with the check-in.
     */
    fun ensureProfileReady(showDialog: Boolean): Boolean {
        // The return inside run leaves the whole method, so a signed-out user gets the sign-in
        // prompt and false.
        val profile = storageHelper.user ?: run {
            AnalyticsTracker.logCheckinError("NO_USER_LOGIN")
            navigationCallback.showSignInRequired()
            return false
        }
        return when {
            profile.isHasProfilePhoto -> true
            else -> {
                // Missing settings, or missing checkInSettings, default to requiring a photo.
                val requiresProfilePhoto = configDataManager.currentSettings?.checkInSettings?.requireProfilePhoto ?: true
                // showDialog true lets a user without a photo through, with no dialog. Example:
                // photo required and showDialog false shows the add-photo dialog and returns
                // false.
                if (!requiresProfilePhoto || showDialog) {
                    true
                } else {
                    AnalyticsTracker.logCheckinError("USER_NO_AVATAR")
                    val dialog = DialogFactory.newInstance(DialogType.DIALOG_ADD_PHOTO, null, null, null)
                    dialog.buttonOneListener = ResumedFragmentBlock(this, 0)
                    dialog.buttonTwoListener = ResumedFragmentBlock(this, 1)
                    dialog.buttonThreeListener = ActionClickListener(3)
                    AnalyticsTracker.logEvent("Profile_Prompt_Add_Photo_Showed")
                    navigationCallback.activity.showDialogFragment(dialog)
                    // false stops the check-in, and both callers turn it into a handled
                    // CheckInError.
                    false
                }
            }
        }
    }

    /**
     * Compares the session fix with the venue coordinates using Android's distanceTo, in metres,
     * and counts at most 80 m as near. Example: 80.0 gives true and 80.1 gives false. A null venue
     * or no session location gives false.
     */
    fun isNearby(location: Location?): Boolean {
        if (location == null) {
            return false
        }
        val mapLocation = android.location.Location("app").apply {
            latitude = location.latitude
            longitude = location.longitude
        }
        val sessionLocation = currentSession.location
        return sessionLocation != null && sessionLocation.distanceTo(mapLocation) <= 80.0f
    }

    /** Whether the user's stored check-in is at [location], so checking in there again is not needed. */
    fun contains(location: Location): Boolean = storageHelper.getCheckIn()?.locationId == location.id

    /** The loading dialogs of the check-in, under the name the home actions use. */
    val dialogHelper: DialogHelper
        get() = loadingManager

    /** The repository the check-in goes through, under the name the home actions use. */
    val repository: PepperRepository
        get() = sdkHelper

    /** Checks in at [location]; see [Companion.checkInLocation]. */
    fun checkInLocation(location: Location, ignorePermissions: Boolean = false): Single<Any> =
        checkInLocation(this, location, ignorePermissions)

    /** Checks in at the venue nearby for [checkInSource]; see [Companion.performCheckIn]. */
    fun performCheckIn(checkInSource: ButtonType): Single<Any> = performCheckIn(this, checkInSource)
}

/** The session's current location, if one is known. */
private val LocationTracker.location: android.location.Location?
    get() = getLocation()

/**
 * Property form of isCheckInEnabled(); the getter calls it on every read, so no value is cached
 * here.
 */
private val TenantConfig.isCheckInEnabled: Boolean
    get() = isCheckInEnabled()

/** The signed-in user, or null when signed out. */
private val UserPrefsStore.user: com.dorvono.peppersdk.model.users.User?
    get() = getUser()

/** The navigator the location permission is asked through. */
val CheckInManager.navigator: Navigator
    get() = navigationCallback
