package tracking

import com.google.firebase.perf.FirebasePerformance
import io.reactivex.Single
import io.reactivex.SingleTransformer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Times each subscription to a request as a performance trace called [name], until it succeeds,
 * fails or is disposed; the trace's "result" attribute tells which.
 */
fun <T : Any> trackedRequest(name: String): SingleTransformer<T, T> = SingleTransformer { upstream ->
    Single.defer {
        val trace = FirebasePerformance.getInstance().newTrace(name)
        val finished = AtomicBoolean(false)
        fun finish(result: String) {
            if (finished.compareAndSet(false, true)) {
                trace.putAttribute("result", result)
                trace.stop()
            }
        }
        upstream
            .doOnSubscribe { trace.start() }
            .doOnSuccess { finish("success") }
            .doOnError { finish("error") }
            .doOnDispose { finish("disposed") }
    }
}
