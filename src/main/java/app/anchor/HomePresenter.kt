package app.anchor

import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.flow.ActionMapper
import app.modulecache.ModuleRepository
import com.squareup.otto.Bus
import app.rx.DelegatingCallback
import app.state.LocationTracker
import checkin.AppReviewManager
import checkin.CheckInLocationPresenter
import checkin.LocationSessionController
import checkin.UserPushUpdater
import rxutil.DisposableBag
import dagger.Lazy
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import nearby.NearbyLambda
import extensions.subscribeAndIgnore
import reactive.subscribeOnMainThread

public class HomePresenter(
    val storageHelper: UserPrefsStore,
    val sdkHelper: PepperRepository,
    val eventBus: Bus,
    val layoutFetcher: ModuleRepository,
    val fcmTokenManager: UserPushUpdater,
    val configDataManager: TenantConfig,
    val appReviewManager: AppReviewManager,
    val tabTrackingManager: Lazy,
    val orderTrackingManager: Lazy,
    val checkInTrackingManager: Lazy,
    val anchorLocationsManager: LocationSessionController,
    val currentSession: LocationTracker,
    val redeemVoucherUseCase: Lazy,
    val resourceManager: Lazy,
    secretDJInteractionManager: CheckInLocationPresenter
) : BaseFragmentHolder(1) {

    /**
     * Runs once, at construction, not on each start.
     */
    init {
        secretDJInteractionManager.locationStarter()
    }

    private var locUpdatesDisablerDisposer: Disposable? by DisposableBag(disposables)

    private var nearbyLocUpdatesDisposer: Disposable? by DisposableBag(disposables)

    var active = false

    override fun start() {
        // Reset on every start, so a previous value never carries over.
        active = false

        val locationUpdatesDisposable = anchorLocationsManager.buildLocationCompletable()
            .subscribeCompletableQuietly()
        // Kept in disposables so it is released with the presenter even if three fixes never
        // arrive.
        disposables.add(locationUpdatesDisposable)

        // Ends the location updates subscription once three matching fixes have arrived.
        locUpdatesDisablerDisposer = currentSession.observeLocation()
            .filter(DelegatingCallback(17, ActionMapper(13)))
            .take(3)
            .ignoreElements().onErrorComplete()
            .doFinally(DisposingAction(locationUpdatesDisposable, 0))
            .subscribeCompletableQuietly()

        // Repeated locations are dropped. switchMapSingle drops a search still running when a
        // newer location arrives. Debounce posts a result only after 200 ms without another one,
        // so a burst of fixes posts once.
        nearbyLocUpdatesDisposer = currentSession.observeLocation()
            .distinctUntilChanged(
                DelegatingCallback(18, NearbyLambda(5))
            ).switchMapSingle(
                DelegatingCallback(19, HomeLambda(this, 5))
            ).map(DelegatingCallback(20, ActionMapper(19)))
            .debounce(
                200,
                TimeUnit.MILLISECONDS
            )
            .subscribeOnMainThread(
                DelegatingCallback(12, HomeLambda(this, 0)),
                Functions.emptyConsumer()
            )
    }
}
