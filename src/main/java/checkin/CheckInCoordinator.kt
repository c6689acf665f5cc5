package checkin

import app.ui.BaseActivity
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.squareup.otto.Subscribe
import app.request.AnchorRefreshEvent
import com.squareup.otto.Bus
import app.locations2.FlowMapper
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.payment.dialogs.LifecycleDispatcher
import rxutil.DisposableBag
import app.state.LocationTracker

class CheckInCoordinator(
    val lifecycleOwner: BaseActivity<*>,
    val currentSession: LocationTracker,
    val configDataManager: TenantConfig,
    val checkInManager: CheckInManager,
    val sdkHelper: PepperRepository,
    val bus: Bus,
    val navigationCallback: Navigator,
    val resourceManager: ResourceManager,
    val storageHelper: UserPrefsStore,
    @JvmField val permissionsManager: PermissionRequester
) {

    /**
     * Every subscription the coordinator owns is collected here so that all of them can be
     * disposed together.
     */
    val subscriptions = CompositeDisposable()
    var autoCheckInTaskDisposer: Disposable? by DisposableBag(subscriptions)
    /**
     * Schedulers.single() is one shared thread, so work scheduled on it runs one task at a time in
     * submission order.
     */
    val singleScheduler: Scheduler = Schedulers.single()

    val checkInCount = MutableStateFlow(0)
    @JvmField
    val running = AtomicBoolean(false)
    val foregroundTracker = LifecycleEventDispatcher(0, this)

    val loading = MutableStateFlow(false)
    val error = MutableStateFlow(false)
    val countFlow = FlowMapper(checkInCount, 1)

    val flag = MutableStateFlow(false)

    @JvmField
    val busy = AtomicBoolean(false)

    /** Check-in requests in flight, under the name the check-in steps use. */
    val activeRequests: MutableStateFlow<Int>
        get() = checkInCount

    /** The coordinator's subscriptions, under the name the check-in steps use. */
    val disposables: CompositeDisposable
        get() = subscriptions

    val configData: TenantConfig
        get() = configDataManager

    /** The check-in count as a read-only flow. */
    val exposedCount: StateFlow<Int>
        get() = checkInCount

    /** The check-in run in progress; setting another value, or null, disposes the one before. */
    var subscription: Disposable? by DisposableBag(subscriptions)

    init {
        // This observes the whole process, not this activity, so it sees the app enter and leave
        // the foreground across every screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(foregroundTracker)
        lifecycleOwner.lifecycle.addObserver(LifecycleDispatcher(2, this))
        // These coroutines run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch(block = LifecycleCollectorCoroutine(this))
        lifecycleOwner.lifecycleScope.launch { LifecycleStartCollector(this@CheckInCoordinator).collectWhileCreated() }
        lifecycleOwner.lifecycleScope.launch { CreatedLifecycleCollector(this@CheckInCoordinator).collect() }
    }

    @Subscribe
    fun onAnchorRefreshFinishedEvent(event: AnchorRefreshEvent) {
        // This runs on Dispatchers.Default so the delay stays off the main thread. It is still
        // tied to the activity's scope.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) { DelayedFlagSetter(this@CheckInCoordinator).invoke() }
    }

    /**
     * A screen asks for the automatic check-in prompt: one more request is counted, as a check-in
     * step does on subscribe (clamped at zero).
     */
    fun startPrompting() {
        checkInCount.value = Math.max(0, checkInCount.value + 1)
    }

    /** The screen no longer asks for the prompt: the count goes down again, never below zero. */
    fun stopPrompting() {
        ActionRunner(this, 1).run()
    }

    /** [bus] under the name the lifecycle dispatcher registers session observers by. */
    val eventBus: Bus
        get() = bus
}
