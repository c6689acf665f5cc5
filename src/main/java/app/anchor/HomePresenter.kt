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
import app.callbacks.StateReducer
import app.analytics.ResourceManager
import app.util2.AppUtils.Companion.subscribeCompletableQuietly
import extensions.subscribeAndIgnore
import reactive.subscribeOnMainThread
import app.util2.AppUtils.Companion.subscribeOnMainThread
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.api.UsersApi
import app.checkout.CheckoutHandler
import app.model.DeepLinkData
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

public class HomePresenter(
    val storageHelper: UserPrefsStore,
    val sdkHelper: PepperRepository,
    val eventBus: Bus,
    val layoutFetcher: ModuleRepository,
    val fcmTokenManager: UserPushUpdater,
    val configDataManager: TenantConfig,
    val appReviewManager: AppReviewManager,
    val tabTrackingManager: Lazy<*>,
    val orderTrackingManager: Lazy<*>,
    val checkInTrackingManager: Lazy<*>,
    val anchorLocationsManager: LocationSessionController,
    val currentSession: LocationTracker,
    val redeemVoucherUseCase: Lazy<*>,
    val resourceManager: Lazy<ResourceManager>,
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
                DelegatingCallback(18, StateReducer(5))
            ).switchMapSingle(
                DelegatingCallback(19, HomeLambda(this, 5)) as Function<Any?, SingleSource<Any?>>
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


    /**
     * Reloads the signed-in user; a user who shares data gets the push token refreshed and, when
     * not verified, the verification prompt (see [HomeLambda] kind 4).
     */
    fun refreshUserViewModels() {
        val user = sdkHelper.getCurrentUser(null) ?: return
        disposables.add(user.subscribe({ HomeLambda(this, 4).invoke(it) }, Functions.emptyConsumer()))
    }

    /**
     * Fetches the user's check-ins and stores the current one (or none). Emits whether the user is
     * checked in somewhere; when so, the anchor is asked to refresh.
     */
    private fun fetchCheckInState(): Single<Boolean> =
        sdkHelper.pepperSdk.api(UsersApi::class.java).getUserCheckins(storageHelper.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { CheckoutHandler(sdkHelper, 4).invoke(it) }
            .map { ActionMapper(25).invoke(it) as Boolean }
            .doOnSuccess { HomeLambda(this, 3).invoke(it) }

    /**
     * The anchor's refresh (pull to refresh): the check-in state as [fetchCheckInState], and the
     * active layout with its modules reloaded through [layoutFetcher] as the start loads them; then
     * each module container on the anchor shows its module as just stored, and a layout that came
     * from the stored copy shows the error dialog ([HomeLambda] kind 2). Emits whether the user is
     * checked in.
     */
    fun refreshCheckInState(): Single<Boolean> = Single.zip(
        fetchCheckInState(),
        layoutFetcher.loadActiveLayout()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { loaded ->
                dispatch { view -> (view as AnchorFragment).view?.let(::showStoredModules) }
                HomeLambda(this, 2).invoke(loaded)
            },
        BiFunction { checkedIn, _ -> checkedIn },
    )

    /** Each module container under [view] shows its stored module, which the layout's load refreshed. */
    private fun showStoredModules(view: android.view.View) {
        if (view is app.module.ModuleContainer) view.loadModule(false)
        else if (view is android.view.ViewGroup) for (i in 0 until view.childCount) showStoredModules(view.getChildAt(i))
    }

    /** Refreshes the check-in state in the background; a failure leaves the stored state as it is. */
    fun fetchCheckIns() {
        disposables.add(fetchCheckInState().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()))
    }

    /**
     * Finds the module a deep link names (the stored copy unless it is due for a refresh) and the
     * item in it: [ModuleItemLoaded] when the item is there, [ModuleItemFailed] otherwise.
     */
    fun handleDeepLink(deepLink: DeepLinkData): Single<DeepLinkResult> =
        layoutFetcher.getModule(deepLink.moduleId, false)
            .map { loaded ->
                val module = loaded as Module
                val item = module.items?.firstOrNull { (it as ModuleItem).id == deepLink.moduleItemId } as ModuleItem?
                HomeLambda(this, 1).invoke(Pair(module, item)) as DeepLinkResult
            }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Acts on a looked-up deep link on the anchor screen: a found item runs the action its module
     * item has there, a missing one shows the error.
     */
    fun onDeepLinkHandled(result: DeepLinkResult) {
        when (result) {
            is ModuleItemLoaded -> dispatch { view ->
                (view as AnchorFragment).itemBinder.buildAction(result.item)?.invoke()
            }
            is ModuleItemFailed -> onDeepLinkFailed(result.error)
        }
    }

    /** Shows why a deep link could not be followed on the anchor screen. */
    fun onDeepLinkFailed(error: Throwable) {
        dispatch { view -> (view as AnchorFragment).showError(error.message) }
    }

    /** True while the check-in state is being refreshed; drives the anchor's progress spinner. */
    var refreshing = false

    /**
     * Set once the in-app review was asked for on this presenter, so the anchor asks at most once
     * per presenter (see AnchorFragment.onResume).
     */
    var checkInReviewState = false

    /** Refreshes the check-in state with the spinner shown until the refresh ends. */
    fun handleActionButtonClicked() {
        disposables.add(
            refreshCheckInState()
                .doOnSubscribe { refreshing = true; setRefreshLoadingSpinner() }
                .doFinally { refreshing = false; setRefreshLoadingSpinner() }
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        )
    }

    /** Puts the anchor's spinner in line with [refreshing], e.g. on a view created mid-refresh. */
    override fun setRefreshLoadingSpinner() {
        val visible = refreshing
        dispatch { view ->
            (view as AnchorFragment).progressBar?.visibility =
                if (visible) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    /**
     * Runs when the anchor opens without a notification payload: the automatic check-in prompt
     * starts and stays on until the anchor's view goes.
     */
    suspend fun onEntry() {
        dispatch { view -> (view as AnchorFragment).startAutoCheckInPrompt() }
    }

    /**
     * Clears the "good to review" mark (set after each placed order) when the tenant has review
     * prompts off or the review flow has run before, so the user is not asked (again).
     */
    suspend fun disableTheInAppReviewMessage() {
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            appReviewManager.disableReviewMessageIfShown()
        }
    }

    /** Brings the stored check-in in line with the server when the anchor's view is built. */
    suspend fun refreshCheckInInfoForIOT() {
        fetchCheckIns()
    }

    /**
     * Starts the in-app review when the tenant allows review prompts and an order placed since
     * marked the user as good to review.
     * Returns whether the review was asked for.
     */
    fun requestInAppReviewIfApplicable(): Boolean = appReviewManager.requestReviewIfApplicable()

    /**
     * Refreshes the anchor's modules that answer to the user's surveys. No survey endpoint is
     * declared in app/api, so the loyalty modules, which the server updates after a
     * survey is answered, are flagged for a refetch.
     */
    fun fetchNonAnsweredSurvey() {
        eventBus.post(app.request.TabSelectedEvent(types.ModuleCategory.LOYALTY))
    }

    /**
     * Keeps the device able to receive the user's notifications: the push token is sent again for
     * a signed-in user (the server sends notifications to that token).
     */
    fun fetchNotifications() {
        if (sdkHelper.isLoggedIn()) {
            fcmTokenManager.updateToken(false)
        }
    }

    companion object {
        /** The presenter's delegated properties, in declaration order (read by its Java callbacks). */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            HomePresenter::locUpdatesDisablerDisposer,
            HomePresenter::nearbyLocUpdatesDisposer,
        )
    }

    /** Runs [action] on the anchor screen now, or once it is attached again. */
    @JvmName("dispatchToScreen")
    fun dispatch(action: (Any?) -> Any?) {
        runOnView(action)
    }
}
