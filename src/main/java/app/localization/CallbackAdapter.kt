/*
 * Adapts one stored delegate to the RxJava Function, BiFunction, Consumer, Action and Predicate
 * interfaces and to the Play services Task Continuation, so a single class can be passed wherever
 * any of these callbacks is expected. Inside each entry point, kind picks the type the delegate is
 * cast to and the type its result is cast to. The caller must pair kind and delegate correctly, or
 * the cast throws ClassCastException. run and test ignore kind. then handles a Crashlytics report
 * task itself for kind 6 and counts down a latch for any other kind.
 */
package app.localization

import android.util.Log
import app.award.view.AwardStampView
import app.awards.redeem.ActionFunction
import app.awards.redeem.AwardRedeemEarnLogger
import app.awards.redeem.EarnType
import app.awards.redeem.PhysicalStampAwardHandler
import app.awards.redeem.StampViewModel
import app.basket.suggestions.DispatchingFunction2
import app.callbacks.DispatchingFunction
import app.callbacks.StateReducer
import app.checkout.ActionDispatcher
import app.checkout.presenter.ActionHandler
import app.ui.lambdas.SwitchLambda
import com.google.android.gms.tasks.Task
import com.dorvono.peppersdk.model.awards.Award
import com.google.firebase.crashlytics.internal.Logger
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import io.reactivex.CompletableSource
import io.reactivex.MaybeSource
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.CountDownLatch
import androidx.paging.PagingSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.android.gms.tasks.Continuation

class CallbackAdapter(
    val kind: Int,
    val delegate: Any,
) : Function<Any, Any>, Continuation<Any?, Any?>, BiFunction<Any, Any, Any>, Consumer<Any>, Action, Predicate<Any> {

    /**
     * Calls the delegate with t and casts its return to the type that kind expects, so a mismatch
     * fails here rather than further down the stream.
     */
    @Throws(Exception::class)
    override fun apply(t: Any): Any {
        when (this.kind) {
            16 -> {
                val repository = this.delegate as SwitchLambda
                return repository.invoke(t) as SingleSource<*>
            }
            // Kinds 21 and 25 use the same delegate type as the else branch, but expect an Award
            // back instead of an EarnType.
            21, 25 -> {
                val repository = this.delegate as ActionFunction
                return repository.invoke(t) as Award
            }
            0 -> {
                val repository = this.delegate as LocalizationFunction
                return repository.invoke(t) as CompletableSource
            }
            // Kind 1 expects a Map from the LocalizationFunction, whereas kinds 0 and 2 expect a
            // CompletableSource.
            1 -> {
                val repository = this.delegate as LocalizationFunction
                return repository.invoke(t) as Map<*, *>
            }
            2 -> {
                val repository = this.delegate as LocalizationFunction
                return repository.invoke(t) as CompletableSource
            }
            5 -> {
                val repository = this.delegate as DispatchingFunction
                return repository.invoke(t) as PagingSource.LoadResult<*, *>
            }
            3 -> {
                val repository = this.delegate as ActionDispatcher
                return repository.invoke(t) as MaybeSource<*>
            }
            // Here the handler's return value is kept and must be a Boolean, unlike the accept
            // kinds that use the same delegate type.
            9 -> {
                val repository = this.delegate as PhysicalStampAwardHandler
                return repository.invoke(t) as Boolean
            }
            else -> {
                val repository = this.delegate as ActionFunction
                return repository.invoke(t) as EarnType
            }
        }

    }

    /**
     * Invokes the delegate only for its side effect and discards the return value; only the
     * delegate cast depends on kind.
     */
    override fun accept(t: Any) {
        when (this.kind) {
            15, 19 -> {
                val repository = this.delegate as PhysicalStampAwardHandler
                repository.invoke(t)
            }
            11 -> {
                val repository = this.delegate as PhysicalStampAwardHandler
                repository.invoke(t)
            }
            22, 23, 26 -> {
                val repository = this.delegate as AwardRedeemEarnLogger
                repository.invoke(t)
            }
            13 -> {
                val repository = this.delegate as ActionFunction
                repository.invoke(t)
            }
            14 -> {
                val repository = this.delegate as ActionHandler
                repository.invoke(t)
            }
            18 -> {
                val repository = this.delegate as PhysicalStampAwardHandler
                repository.invoke(t)
            }
            10 -> {
                val repository = this.delegate as ActionFunction
                repository.invoke(t)
            }
            else -> {
                val repository = this.delegate as AwardRedeemEarnLogger
                repository.invoke(t)
            }
        }

    }

    /**
     * Kind 8 yields an AwardStampView, kind 17 an Award, and kind 12 and every other kind a Pair.
     */
    override fun apply(t1: Any, t2: Any): Any {
        when (this.kind) {
            8 -> {
                val repository = this.delegate as StateReducer
                return repository.invoke(t1, t2) as AwardStampView
            }
            17 -> {
                val repository = this.delegate as DispatchingFunction2
                return repository.invoke(t1, t2) as Award
            }
            12 -> {
                val repository = this.delegate as StateReducer
                return repository.invoke(t1, t2) as Pair<*, *>
            }
            else -> {
                val repository = this.delegate as StateReducer
                return repository.invoke(t1, t2) as Pair<*, *>
            }
        }
    }

    /**
     * Ignores kind, so any delegate other than a StampViewModel makes the cast throw.
     */
    override fun run() {
        (this.delegate as StampViewModel).loadingSubject.onNext(false)
    }

    /**
     * Ignores kind; a result that is null or not a Boolean throws on the cast.
     */
    override fun test(t: Any): Boolean {
        val repository = this.delegate as ActionFunction
        return repository.invoke(t) as Boolean
    }

    /**
     * The task has already finished when this runs, and the value returned here becomes the result
     * of the continuation task.
     */
    override fun then(task: Task<Any?>): Any? {
        when (this.kind) {
            6 -> {
                val logger = Logger.getLogger()
                if (task.isSuccessful) {
                    // The result is read only after isSuccessful, since getting the result of a
                    // failed task throws.
                    val result = task.result as CrashlyticsReportWithSessionId
                    logger.d("Crashlytics report successfully enqueued to DataTransport: ${result.sessionId}")
                    val reportFile = result.reportFile
                    // A failed delete is only logged as a warning; the enqueue still counts as a
                    // success.
                    if (reportFile.delete()) {
                        logger.d("Deleted report file: ${reportFile.path}")
                    } else {
                        logger.w("Crashlytics could not delete report file: ${reportFile.path}")
                    }
                    return true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    return false
                }
            }
            else -> {
                // Counts the latch down once per finished task, whether it succeeded or not, so a
                // thread waiting on the latch is released either way.
                val repository = this.delegate as CountDownLatch
                repository.countDown()
                return null
            }
        }
    }
}
