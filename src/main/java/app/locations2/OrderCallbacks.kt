/*
 * Gathers many small RxJava and callback adapters in one class, with kind selecting each method's
 * behaviour. The apply paths turn errors and responses into empty fallbacks, LoadFailure, screen
 * error states, a 2xx check or unwrapped HTTP errors. The transformer overloads move work to the
 * io scheduler and deliver results on the main thread. They route errors through instances of this
 * same class with kind 10 or 14. The remaining methods convert colour components, report errors,
 * and either log a checkout or release a pending-work counter.
 */
package app.locations2

import org.reactivestreams.Publisher
import app.analytics.AnalyticsTracker
import app.api2.ErrorMapper
import app.color.DoubleTransform
import retrofit2.Response
import app.idling.PendingWorkCounter
import app.logging.CrashReporter
import actions.ActionSource
import app.rx.RxFunctionAdapter
import app.state.GeneralError
import app.state.OfflineError
import app.tasks.ErrorListener
import checkin.UiActionHandler
import com.elnono.base.data.errors.NoInternetException
import com.dorvono.peppersdk.model.common.OperationResult
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.flowable.FlowableEmpty
import io.reactivex.internal.operators.flowable.FlowableFlatMap
import io.reactivex.internal.operators.flowable.FlowableScalarXMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import paging.LoadFailure
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

class OrderCallbacks<R>(val kind: Int) :
    Function<Any, R>,
    ActionSource,
    DoubleTransform,
    Consumer<Any>,
    SingleTransformer<Any, Any>,
    CompletableTransformer,
    Action,
    ErrorListener {
    constructor(i: Int, function: (Any?) -> Any?) : this(i)

    /**
     * Wraps the result in an already-succeeded Single, with no work or thread switch.
     */
    override fun run(operationResult: Any?): Single<OperationResult> {
        val result = operationResult as OperationResult
        return Single.just(result)
    }

    override fun accept(t: Any) {
        when (kind) {
            8 -> {
                val th: Throwable = t as Throwable
            }
            9 -> {
                val e: Throwable = t as Throwable
            }
            else -> {
                val createStampNonceResponse = t as CreateStampNonceResponse
            }
        }
    }

    private fun applyAny(t: Any): Any {
        when (kind) {
            0 -> {
                val it: Throwable = t as Throwable
                return ArrayList<Any>()
            }
            6 -> {
                val it: Throwable = t as Throwable
                return LoadFailure(it)
            }
            10 -> {
                val throwable = t as Throwable
                val cause = ErrorMapper.unwrapHttpError(throwable)
                return Completable.error(cause)
            }
            11 -> {
                val it = t as Response<*>
                // Only codes 200 to 299 pass. Example: 204 is emitted as is, while 304 or 404
                // becomes an error built by ErrorMapper.
                return if (it.code() in 200..299) Single.just(it) else Single.error(ErrorMapper.toRestError(it))
            }
            14 -> {
                val throwable = t as Throwable
                val cause = ErrorMapper.unwrapHttpError(throwable)
                return Single.error<Any>(cause)
            }
            17 -> {
                val ignored: Throwable = t as Throwable
                return emptyList<Any>()
            }
            19 -> {
                val th: Throwable = t as Throwable
                // Offline failures keep their exception inside OfflineError; any other error maps
                // to the shared GeneralError.
                return if (th is NoInternetException) OfflineError(th) else GeneralError
            }
            else -> {
                // Flat-maps each upstream item through RxFunctionAdapter(16, UiActionHandler(12)),
                // with Flowable.bufferSize() as both maxConcurrency and bufferSize.
                val flowable = t as Flowable<Any>
                val mapper = UiActionHandler(12)
                val flatMapper = RxFunctionAdapter(16, mapper) as Function<Any, Publisher<Any>>
                val d: BiPredicate<Any, Any>? = ObjectHelper.equalsPredicate()
                val amb: Int = Flowable.bufferSize()
                // Both checks throw IllegalArgumentException for a non-positive value, and the
                // same number serves as both limits.
                ObjectHelper.verifyPositive(amb, "maxConcurrency")
                ObjectHelper.verifyPositive(amb, "bufferSize")
                // A scalar source holds at most one known value, so it is mapped once without
                // queues, and a null value yields an empty Flowable.
                return if (flowable is ScalarCallable<*>) {
                    val callable: Any? = (flowable as ScalarCallable<Any>).call()
                    if (callable == null) FlowableEmpty.INSTANCE else FlowableScalarXMap.scalarXMap(callable, flatMapper)
                } else {
                    // delayErrors is false, so the first error from the source or from an inner
                    // publisher ends the stream.
                    FlowableFlatMap(flowable, flatMapper, false, amb, amb)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): R = applyAny(t) as R

    override fun apply(completable: Completable): CompletableSource {
        // Every kind takes this path: it subscribes on io, observes on the main thread, and
        // replaces any error through kind 10, which re-emits the unwrapped HTTP cause.
        val observeOn = completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val mapper = OrderCallbacks<CompletableSource>(10)
        val d = ObjectHelper.equalsPredicate<Any>()
        return CompletableResumeNext(observeOn, mapper)
    }

    override fun apply(single: Single<Any>): SingleSource<Any> {
        // Only kind 12 adds scheduling and error mapping; every other kind returns the Single
        // untouched.
        if (kind == 12) {
            val cb = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val mapper = OrderCallbacks<SingleSource<Any>>(14)
            val bp: BiPredicate<Any, Any>? = ObjectHelper.equalsPredicate()
            return SingleResumeNext(cb, mapper)
        }
        return single
    }

    override fun applyGamma(value: Double): Double {
        when (kind) {
            3 -> {
                // Encodes a linear component
                var absValue = if (value < 0.0) -value else value
                val result: Double
                if (absValue >= 0.0031308049535603718) {
                    result = (absValue.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    result = absValue / 0.07739938080495357
                }
                return Math.copySign(result, value)
            }
            4 -> {
                // Decodes to a linear component
                val absValue = if (value < 0.0) -value else value
                val result: Double
                // This threshold matches the encode threshold on the other side of the curve
                // (0.04045 × 0.0774 ≈ 0.00313), so kinds 3 and 4 invert each other. Example: 0.04
                // decodes to about 0.0031.
                if (absValue >= 0.04045) {
                    result = (0.9478672985781991 * absValue + 0.05213270142180095).pow(2.4)
                } else {
                    result = absValue * 0.07739938080495357
                }
                return Math.copySign(result, value)
            }
            else -> return value
        }
    }

    override fun onError(error: Exception) {
        CrashReporter.instance.logException(error, null)
    }

    override fun run() {
        // Kind 15 only logs the checkout event. Kind 26 and every other kind release one unit of
        // the pending-work count.
        when (kind) {
            15 -> AnalyticsTracker.logEvent("User_Checked_Out")
            26 -> {
                // Each release needs an earlier matching increment. Example: at count 0 this
                // leaves -1 and throws, and the counter stays at -1.
                if ((PendingWorkCounter.instance.count as AtomicInteger).decrementAndGet() < 0) {
                    throw IllegalArgumentException("Counter has been corrupted!")
                }
            }
            else -> {
                if ((PendingWorkCounter.instance.count as AtomicInteger).decrementAndGet() < 0) {
                    throw IllegalArgumentException("Counter has been corrupted!")
                }
            }
        }
    }
}
