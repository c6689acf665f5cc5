package checkin

import app.api.LoyaltyApi
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse
import app.error.handling.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.mixed.ObservableSwitchMapSingle
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import locations.RxCallback
import app.checkout.PepperRepository

class NonceRefresher(sdkHelper: PepperRepository) {
    /**
     * Built from 0 and 96000 ms. In startPolling each tick starts a fresh nonce fetch.
     */
    val ticker: Observable<Long> = Observable.interval(0L, 96000L, TimeUnit.MILLISECONDS)
    val subscriptions = CompositeDisposable()
    val nonceFetch: SingleDoOnSuccess<CreateStampNonceResponse?>
    var nonce: CreateStampNonceResponse? = null
    var pollDisposable: Disposable? = null
    var nonceInFlight: Boolean = false
    var polling: Boolean = false
    var lastTickMillis: Long = 0
    val retryHandler: CheckinAction

    /** The polling subscription, under the name the lifecycle observer uses. */
    var pollingDisposable: Disposable?
        get() = pollDisposable
        set(value) {
            pollDisposable = value
        }

    /** [retryHandler] under the name the stamp screen registers it by: pauses polling in the background. */
    val lifecycleObserver: CheckinAction get() = retryHandler

    /** [subscriptions] under the name the stamp screen disposes it by. */
    val disposables: CompositeDisposable get() = subscriptions

    /** [pollingDisposable] under the name the stamp screen clears it by. */
    var refreshDisposable: Disposable?
        get() = pollingDisposable
        set(value) {
            pollingDisposable = value
        }

    /** True while polling is stopped because the screen went to the background. */
    var isPaused: Boolean = false

    init {
        val createStampNonce = sdkHelper.pepperSdk.api(LoyaltyApi::class.java).createStampNonce()

        val observed = createStampNonce
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val resumed = SingleResumeNext(observed, RxCallback(14))

        val retryWhen = resumed
            .compose(ErrorHandler.connectionTransformer(sdkHelper.rxUtils))
            .compose(ErrorHandler.dialogTransformer(null))

        // Each successful fetch runs NonceRefresherAction(this, 0) before the value reaches the
        // subscriber.
        nonceFetch = SingleDoOnSuccess(retryWhen as io.reactivex.Single<CreateStampNonceResponse?>, RxBridge(10, NonceRefresherAction(this, 0)))

        retryHandler = CheckinAction(2, this)
    }


    fun startPolling() {
        val mapper = RxBridge(11, NonceRefresherAction(this, 1))
        // A new tick drops a fetch still in flight. true holds inner errors until the ticker ends,
        // so one failed fetch does not stop polling.
        val observable = ObservableSwitchMapSingle(ticker, mapper, true)
        val onNext = RxCallback(18, UiActionHandler(0))
        val disposable: Disposable? = observable.subscribe(onNext, RxBridge(12, UiActionHandler(1)))
        val previous = pollDisposable
        if (disposable == null && previous != null) {
            subscriptions.remove(previous)
        } else if (disposable != null) {
            subscriptions += disposable
        }
        // pollDisposable always ends up holding this call's disposable, even when it is null.
        pollDisposable = disposable
    }

    /**
     * The impression of a stamp: the touch points of the stamper's pins under the current nonce
     * (its key and value), as JSON; null while no nonce has been fetched.
     */
    fun impressionOf(points: List<android.graphics.PointF>, gson: com.google.gson.Gson): String? {
        val current = nonce ?: return null
        return gson.toJson(mapOf("key" to current.key, "nonce" to current.nonce, "points" to points.map { listOf(it.x, it.y) }))
    }

    /** Drops the current nonce and polls again at once, so the next stamp goes under a fresh one. */
    fun refresh() {
        nonce = null
        pollDisposable?.let {
            it.dispose()
            subscriptions.delete(it)
        }
        pollDisposable = null
        if (!subscriptions.isDisposed && !isPaused) startPolling()
    }
}
