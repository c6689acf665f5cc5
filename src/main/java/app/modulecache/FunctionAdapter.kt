/*
 * Wraps one target object so it can be passed where RxJava expects a Function, Consumer or
 * BiFunction, or where CallbackToFutureAdapter expects a Resolver. Each interface method checks
 * kind to decide which target class to cast to and which result type to cast the call's output to.
 * The same kind number is read differently by each method, so a kind is meaningful only together
 * with the interface the adapter is passed as. A target of the wrong class for its kind fails with
 * ClassCastException on first use.
 */
package app.modulecache

import app.bill.ui.BillMainPresenter
import app.callbacks.DispatchingFunction
import app.callbacks.StateReducer
import app.ui.lambdas.SwitchLambda
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import app.flow.ActionMapper
import app.checkout.flow.DispatchFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.impl.utils.futures.FutureCallback
import java.util.concurrent.CancellationException
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import ui.actiondetails.ActionDetailsObserver
import common.ValueHolder
import com.google.common.util.concurrent.ListenableFuture
import com.dorvono.peppersdk.model.view.Module
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts indexed callbacks to RxJava and future callback interfaces; kind selects the target's role.
class FunctionAdapter(val kind: Int, val target: Any?) : Function<Any?, Any?>, Consumer<Any?>, Resolver<Any?>, BiFunction<Any?, Any?, Any?> {
    /**
     * Kinds not listed here are treated as ActionDetailsObserver targets; the target's return
     * value is discarded.
     */
    override fun accept(value: Any?) {
        when (kind) {
            12 -> (target as ModuleCacheUpdater).invoke(value)
            4 -> (target as DispatchingFunction).invoke(value)

            6, 5, 11 -> (target as ModuleStore).invoke(value)

            17 -> (target as ActionMapper).invoke(value)
            else -> (target as ActionDetailsObserver).invoke(value)
        }
    }

    /**
     * The result is cast to the type the calling stream expects. For example, kind 2 with
     * ModuleStore(owner, 1) must yield a SingleSource for flatMapSingle. Any kind not listed must
     * return a String.
     */
    override fun apply(value: Any): Any? =
        when (kind) {
            25 -> (target as DispatchFunction).invoke(value) as SingleSource<Any?>
            26 -> (target as ActionMapper).invoke(value) as Boolean
            23 -> (target as ActionMapper).invoke(value) as ValueHolder<*>
            18 -> (target as ActionMapper).invoke(value) as ValueHolder<*>
            2, 14 -> (target as ModuleStore).invoke(value) as SingleSource<*>
            9 -> (target as ModuleCacheUpdater).invoke(value) as SingleSource<Any?>
            20 -> (target as ActionMapper).invoke(value) as ValueHolder<*>
            24 -> (target as ActionMapper).invoke(value) as ValueHolder<*>
            0, 10 -> (target as ActionMapper).invoke(value) as Module
            3 -> (target as ModuleStateMapper).invoke(value) as Module
            1, 15 -> (target as ModuleStateMapper).invoke(value) as Boolean
            8 -> (target as ModuleStateMapper).invoke(value) as Pair<*, *>
            13 -> (target as DispatchingFunction).invoke(value) as SingleSource<Any?>
            27 -> (target as ActionMapper).invoke(value) as Boolean
            7 -> (target as SwitchLambda).invoke(value) as SingleSource<Any?>
            else -> (target as ActionMapper).invoke(value) as String
        }

    override fun apply(state: Any, successDefault: Any): Any =
        when (kind) {
            // Kind 21 must produce a ValueHolder; every other kind must produce a Pair.
            21 -> (target as StateReducer).invoke(state, successDefault) as ValueHolder<*>
            else -> (target as StateReducer).invoke(state, successDefault) as Pair<*, *>
        }

    /**
     * Valid only when the target is a BillMainPresenter; the given value is multiplied by the
     * presenter's current scale.
     */
    fun scale(w: Float) = w * (target as BillMainPresenter).scaleProvider.scale()

    override fun attachCompleter(completer: Completer<Any?>): Any? {
        val executor = CameraXExecutors.directExecutor()
        // Used as a Resolver, the target must be a ListenableFuture, and its outcome becomes the
        // outcome of the future that CallbackToFutureAdapter builds.
        val delegate = target as ListenableFuture<Any?>

        // Passes the delegate future's outcome to completer through the direct executor, without
        // passing cancellation of completer back to the delegate.
        Futures.addCallback(delegate, object : FutureCallback<Any?> {
            override fun onSuccess(result: Any?) {
                completer.set(result)
            }

            override fun onFailure(t: Throwable) {
                // A cancelled delegate cancels the completer, and any other failure is passed
                // through unchanged.
                if (t is CancellationException) completer.setCancelled() else completer.setException(t)
            }
        }, executor)

        // CallbackToFutureAdapter uses this returned object only as a label in the future's
        // toString.
        return "nonCancellationPropagating[$delegate]"
    }
}
