package app.awards.redeem

import androidx.lifecycle.ProcessLifecycleOwner
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.callbacks.StateReducer as PairingFunction
import app.checkout3.CheckoutStepFunction
import app.localization.CallbackAdapter
import app.locations2.OrderCallbacks
import app.base.BasePresenter
import checkin.NonceRefresher
import checkin.VibrationHelper
import com.dorvono.peppersdk.model.awards.Award
import android.graphics.PointF
import app.checkout.presenter.ActionHandler
import app.ui.lambdas.SwitchLambda
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import dagger.Lazy
import com.google.gson.Gson
import app.awards.redeem.PhysicalStampAwardHandler as EmptyScreen
import app.awards.redeem.ActionFunction as ParcelCreator
import wallet.model.LoyaltyProgramType

class StampViewModel(
    val vibrationManager: VibrationHelper,
    val stampEncryptionProvider: NonceRefresher,
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore,
    val gson: Lazy<Gson>
) : BasePresenter(1) {
    val awardState: BehaviorSubject<Award> = BehaviorSubject.create()
    val actionEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * Starts at EARN, so the mode has a value before any award arrives.
     */
    val modeState: BehaviorSubject<AwardNavTarget> =
        BehaviorSubject.createDefault(AwardNavTarget.EARN)
    val awardFlow: ObservableMap<*, *> =
        ObservableMap(awardState, CallbackAdapter(9, EmptyScreen(this, 0)))
    val earnEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val burnEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val refreshEvents: PublishSubject<Any> = PublishSubject.create()
    /**
     * Whether a request for the award is running; the dialog shows its loading view meanwhile.
     * Starts false, and the end of each request sets it back to false.
     */
    val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    init {
        // Every subscription is added to the presenter's composite so they can all be disposed
        // together.
        val d1 = modeState.subscribe(
            CallbackAdapter(11, EmptyScreen(this, 1)),
            OrderCallbacks<Any>(8, CheckoutStepFunction(23))
        )
        (subscriptions as CompositeDisposable).add(d1)

        val combined = Observable.combineLatest(awardState, modeState, CallbackAdapter(12, PairingFunction(18)))
        val d2 = combined.subscribe(
            CallbackAdapter(13, ParcelCreator(6)),
            OrderCallbacks<Any>(9, CheckoutStepFunction(23))
        )
        (subscriptions as CompositeDisposable).add(d2)

        val refreshes = Observable.combineLatest(modeState, refreshEvents, CallbackAdapter(24, PairingFunction(19)))
        val filtered = ObservableFilter(refreshes, CallbackAdapter(28, ParcelCreator(10)))
        val mapped = ObservableMap(filtered, CallbackAdapter(29, ParcelCreator(11)))
        val d3 = mapped.subscribe(
            LambdaAdapter(0, EmptyScreen(this, 5)),
            CallbackAdapter(10, ParcelCreator(5))
        )
        (subscriptions as CompositeDisposable).add(d3)
    }

    /** Runs [action] on the dialog now, or once it is attached. */
    fun onView(action: (Callback) -> Any?) = runOnView(action)

    // Switches between earning and burning; burning only for an award with stamps.
    fun advanceMode() {
        val modeState = this.modeState
        // A null mode leaves the state unchanged. Any mode other than EARN or BURN is reset to
        // EARN.
        when (modeState.value) {
            null -> {}
            AwardNavTarget.BURN -> modeState.onNext(AwardNavTarget.EARN)
            // EARN moves to BURN only when an award is present and has stamps. Otherwise it stays
            // on EARN.
            AwardNavTarget.EARN -> {
                val award = awardState.value
                if (award != null && hasStamps(award)) {
                    modeState.onNext(AwardNavTarget.BURN)
                }
            }

            else -> modeState.onNext(AwardNavTarget.EARN)
        }
    }

    override fun onStart() {
        val provider = stampEncryptionProvider
        // Polling starts before the lifecycle observer is registered.
        provider.startPolling()
        ProcessLifecycleOwner.get().lifecycle.addObserver(provider.lifecycleObserver)
    }

    /**
     * Disposes the provider's composite, removes its lifecycle observer, then disposes any pending
     * refresh. The reference is then cleared, so the refresh is never reused.
     */
    override fun onCleared() {
        super.onCleared()
        val provider = stampEncryptionProvider
        provider.disposables.dispose()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(provider.lifecycleObserver)
        provider.refreshDisposable?.dispose()
        val pending = provider.refreshDisposable
        if (pending != null) {
            provider.disposables.remove(pending)
        }
        provider.refreshDisposable = null
    }

    /** The stamps collected on the award's current card, following the award as it is replaced. */
    val stampsCount: Observable<Int>
        get() = awardState.map { award -> stampsOnCard(award) }

    /** Whether [award] can be burned: see the companion's check. */
    @JvmName("awardHasStamps")
    fun hasStamps(award: Award): Boolean = Companion.hasStamps(award)

    /**
     * Called once the award argument is in [awardState]: the current mode is emitted again, so the
     * mode reactions (points card and hint) are applied against that award.
     */
    fun initialize() {
        modeState.value?.let { modeState.onNext(it) }
    }

    /** True while a stamp's request runs, so lifting the stamper does not release detection. */
    private var stamping = false

    /**
     * A stamper was pressed on the screen with [points], its pins' touch points. The impression (the
     * points under the current stamp nonce) is sent as the mode's effect (REWARD when earning,
     * REDEEM when burning) while detection is held. The returned award replaces the shown one, the
     * stamp animation plays and the mode is recorded as stamped (the refresh chain compares it with
     * the mode and stores it). The backend spends a nonce once it stamps, and a rejected impression
     * (an expired nonce, a stamp the backend does not recognise) leaves none to use, so either way a
     * fresh nonce is fetched for the next press.
     */
    fun applyStamp(points: List<PointF>) {
        val award = awardState.value
        val mode = modeState.value
        val impression = stampEncryptionProvider.impressionOf(points, gson.get())
        if (stamping || award == null || mode == null || mode == AwardNavTarget.HELP || impression == null) return
        stamping = true
        actionEvents.onNext(true)
        val stampsBefore = award.pointsValue.toInt()
        @Suppress("UNCHECKED_CAST")
        val request = SwitchLambda(mode, this, award, 3).invoke(impression) as Single<Award>
        subscriptions.add(request.subscribe({ updated ->
            stamping = false
            EmptyScreen(this, 3).invoke(updated)
            ActionHandler(stampsBefore, this, mode).invoke(updated)
            refreshEvents.onNext(mode)
            actionEvents.onNext(false)
            stampEncryptionProvider.refresh()
        }, {
            stamping = false
            actionEvents.onNext(false)
            stampEncryptionProvider.refresh()
        }))
    }

    /** The press had too few touch points to be a stamp: detection is released for the next try. */
    fun onNotEnoughPoints() {
        if (!stamping) actionEvents.onNext(false)
    }

    companion object {
        /**
         * Only a STAMP_CARD award with pointsValue above 0 counts. Because of toInt, a fractional
         * value below 1 counts as no stamps.
         */
        @JvmStatic
        fun hasStamps(award: Award): Boolean =
            award.awardType == LoyaltyProgramType.STAMP_CARD && award.pointsValue.toInt() > 0

        /** The stamps on [award]'s current card: a full card, e.g. 8 of 8 or 16 of 8, holds all its stamps. */
        @JvmStatic
        fun stampsOnCard(award: Award): Int =
            if (award.availablePoints > 0 && award.availablePoints % award.redemption == 0) award.redemption
            else award.availablePoints % award.redemption
    }
}

/** The refresher's lifecycle observer: it pauses nonce polling in the background and resumes it. */
private val NonceRefresher.lifecycleObserver: checkin.CheckinAction
    get() = retryHandler

/** The composite that holds the refresher's polling subscription. */
private val NonceRefresher.disposables: CompositeDisposable
    get() = subscriptions

/** The running nonce polling subscription, null when polling is stopped. */
private var NonceRefresher.refreshDisposable: io.reactivex.disposables.Disposable?
    get() = pollDisposable
    set(value) {
        pollDisposable = value
    }
