package checkin

import com.elnono.tenants.tenantname.R
import app.analytics.ResourceManager
import app.awards.redeem.ActionFunction
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.request.CheckInChangedEvent
import com.squareup.otto.Bus
import app.state.LocationTracker
import rxutil.DisposableBag
import app.theme.ThemeTinter
import app.payment.dialogs.LifecycleDispatcher
import com.elnono.secretdj.SecretDJCommunicator
import com.elnono.secretdj.api.Profile
import com.elnono.secretdj.api.SecretDjCredentials
import com.elnono.secretdj.api.UiSettings
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.SingleSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks lastKnownLocation and resolvedLocation, and pushes credentials, profile and UI settings
 * for whichever is set to SecretDJCommunicator.
 */
class CheckInLocationPresenter(
    val lifecycleOwner: androidx.lifecycle.Lifecycle, val disposables: CompositeDisposable,
    val sdkHelper: PepperRepository, val resourceManager: ResourceManager,
    val storageHelper: UserPrefsStore, val uiDecorator: ThemeTinter,
    val checkInManager: CheckInManager, val eventBus: Bus,
    val currentSession: LocationTracker) {

    @JvmField
    var lastKnownLocation: Location? = null
    @JvmField
    var resolvedLocation: Location? = null

    val loaded = AtomicBoolean(false)
    /**
     * Starts at false, so every subscriber receives a state immediately.
     */
    @JvmField
    val stateSubject = BehaviorSubject.createDefault(false)

    val locationDisposables = CompositeDisposable()

    init {

        // Disposing the shared bag also disposes everything added to locationDisposables.
        disposables += locationDisposables
    }

    private var checkInLocationResolverDisposable: Disposable? by DisposableBag(disposables)

    val clearAction = CredentialRequestHandler(0, this)

    val updateLocationAction = SaveCredentialsCallback(0, this)

    val resetAction = CheckInCallback(0, this)

    /**
     * There are three outcomes. A check-out drops resolvedLocation. A check-in whose id matches
     * lastKnownLocation reuses it. Any other check-in starts an asynchronous lookup.
     */
    fun handleCheckIn(checkIn: CheckIn?) {
        val resolvedLoc = resolvedLocation

        val lastLocation = lastKnownLocation

        when {
            // Checked out while a location is still resolved. Credentials are then resent for
            // lastKnownLocation, or not at all if that is null.
            checkIn == null && resolvedLoc != null -> {
                if (resolvedLoc != null) {
                    resolvedLocation = null
                    notifyCredentials()
                }
            }

            // When checkIn and resolvedLoc are both null, both ids are null, so nothing happens.
            checkIn?.locationId != resolvedLoc?.id -> {
                when (lastLocation?.id) {
                    checkIn?.locationId -> {
                        if (resolvedLocation != lastLocation) {
                            resolvedLocation = lastLocation
                            notifyCredentials()
                        }
                    }

                    else -> {
                        val onResolved = CheckInCallbacks(this, 0)
                        // Repeated states are ignored, and only states passing the filter start a
                        // lookup for this checkIn.
                        stateSubject.distinctUntilChanged()
                            .filter { state -> ActionFunction(26).invoke(state) as Boolean }
                            .switchMapSingle(
                                { state -> CaptureFunction(1, this, checkIn).invoke(state) as SingleSource<Any?> }
                            )
                            .take(1L)
                            .singleOrError()
                            .subscribe({ onResolved(it) }, Functions.emptyConsumer())
                            .also {
                                // The subscription is held in the property backed by a
                                // DisposableBag built on disposables.
                                checkInLocationResolverDisposable = it
                            }
                    }
                }
            }
        }
    }

    /**
     * resolvedLocation takes priority over lastKnownLocation. With neither set, or with no stored
     * user, nothing is sent.
     */
    fun notifyCredentials() {
        val location = resolvedLocation ?: lastKnownLocation ?: return
        val title = location.title
        val latitude = location.latitude
        val longitude = location.longitude
        val user = storageHelper.user
        val checkin = storageHelper.checkIn

        if (user != null) {
            val secretDjId = location.getExtendedValue("secretDjId")

            val credentials = SecretDjCredentials(
                resourceManager.getString(R.string.on_permission_grant),
                resourceManager.getString(R.string.on_permission_deny),
                user.firstName, user.lastName,
                user.extended?.secretDJScreenname, user.extended?.secretDJPassword
            )

            val profile = Profile(
                secretDjId,
                title,
                (checkin?.locationId == location.id),
                latitude,
                longitude
            )

            val resFields = resourceManager.context
            // getIdentifier returns 0 when the package has no mipmap named alert_background.
            val icon = resFields.resources.getIdentifier(
                "alert_background",
                "mipmap",
                resFields.packageName
            )
            // The arguments are positional, so the icon and the fourteen colors must stay in the
            // constructor's parameter order.
            val setting = UiSettings(
                icon,
                uiDecorator.colors.secondaryTextColor,
                uiDecorator.colors.primaryTextColor,
                uiDecorator.colors.tertiaryTextColor,
                uiDecorator.colors.infoTextColor,
                uiDecorator.colors.hyperLinkColor,
                uiDecorator.colors.dividerColor,
                uiDecorator.colors.backgroundColor,
                uiDecorator.colors.accentColor,
                uiDecorator.colors.surfaceColor,
                uiDecorator.colors.titleTextColor,
                uiDecorator.colors.buttonColor,
                uiDecorator.colors.buttonTextColor,
                uiDecorator.colors.highlightColor,
                uiDecorator.colors.errorColor
            )

            SecretDJCommunicator.getInstance().aggregatedCredentialsResponseCallback
                .onResponse(
                    credentials, profile, setting
                )
        }
    }

    @com.squareup.otto.Subscribe
    fun onCheckInChangedEvent(event: CheckInChangedEvent) {
        handleCheckIn(event.checkIn)
    }

    /** The credentials request callback registered with Secret DJ, under the name the lifecycle hooks use. */
    val disposableDelegate: CredentialRequestHandler
        get() = clearAction

    /** Sends the credentials for the current location again, as Secret DJ asked for them. */
    fun refreshCredentials() {
        notifyCredentials()
    }

    /**
     * Ties the Secret DJ callbacks and the check-in lookups to [lifecycleOwner]: they are
     * registered when it is created and released when it is destroyed.
     */
    fun locationStarter() {
        lifecycleOwner.addObserver(LifecycleDispatcher(7, this))
        // While Secret DJ is in use (a credentials, check-in or save request set stateSubject), the
        // location nearest the device becomes lastKnownLocation, the venue sent when the user is
        // not checked in anywhere.
        locationDisposables += stateSubject.distinctUntilChanged()
            .filter { state -> ActionFunction(26).invoke(state) as Boolean }
            .switchMap { state -> CheckInCallbacks(this, 4).invoke(state) as Observable<*> }
            .switchMapSingle { position -> CheckInCallbacks(this, 5).invoke(position) as Single<*> }
            .subscribe({ found -> CheckInCallbacks(this, 6).invoke(found) }, Functions.emptyConsumer())
    }

    /**
     * The location that the created check-in [state] was made at, loaded from the server; a
     * failed load emits nothing.
     */
    fun waitForLocation(state: CreatedCheckIn): Observable<Location> =
        sdkHelper.loadLocation(state.checkIn.locationId, "Loading the check-in location")
            .toObservable()
            .onErrorResumeNext(Observable.empty())

    /** Checks the user in at [location]; emits the check-in's result. */
    fun checkInUser(location: Location): Single<Any> = checkInManager.checkInLocation(location)

    /** A check-in result arrived: a made check-in moves the credentials to its location. */
    fun onCheckInState(state: Any?) {
        if (state is CheckIn) {
            handleCheckIn(state)
        }
    }

    /**
     * Whether this presenter takes the jukebox's check-in request, which the hub hands to the
     * presenter of every home that is open, in one pass on the main thread: a presenter that holds
     * no venue (its home was made after the jukebox asked for the credentials) leaves it, and the
     * first that holds one takes it, so that a request makes one check-in and gets one answer.
     * Once the pass is over, the next request can be taken.
     */
    fun takesCheckInRequest(): Boolean {
        if ((resolvedLocation ?: lastKnownLocation) == null || checkInRequestTaken) return false
        checkInRequestTaken = true
        android.os.Handler(android.os.Looper.getMainLooper()).post { checkInRequestTaken = false }
        return true
    }

    companion object {
        /** Set while a check-in request of the jukebox is being handed out and one presenter took it. */
        var checkInRequestTaken = false
            private set
    }
}
