/*
 * Lets one class act as whichever RxJava callback a chain needs. Each interface method casts
 * delegate according to kind and calls it, so a kind that reaches the wrong method, or a delegate
 * of the wrong type, fails with a ClassCastException at run time. Results of the Function form are
 * cast to what the kind's caller expects: a SingleSource, a CompletableSource, a Boolean or a
 * list. The SingleTransformer form ignores kind and treats delegate as a trace name.
 */
package checkin

import common.ValueHolder
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.gauges.GaugeManager
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import app.awards.redeem.ActionFunction
import app.callbacks.StateReducer
import app.checkout.flow.DispatchFunction
import app.misc.BootUiAction

// Adapts the app's function objects to the RxJava callback interfaces; `kind` selects the wrapped target.
class RxCallbackAdapter(val kind: Int, val delegate: Any) : Function<Any, Any>, Consumer<Any>, Action, SingleTransformer<Any, Any>, Predicate<Any>, BiPredicate<Any, Any> {

    /**
     * Consumer form, for hooks such as doOnSuccess. Kinds 2, 5 and 6 forward to
     * LocationResultHandler; for example, kind 5 comes from ensureLocationSettings and kind 6 from
     * fetchCurrentLocation. Any unlisted kind expects a SignUpAnalyticsFunction.
     */
    override fun accept(o: Any) {
        when (kind) {
            2 -> (delegate as LocationResultHandler).invoke(o)
            5 -> (delegate as LocationResultHandler).invoke(o)
            6 -> (delegate as LocationResultHandler).invoke(o)
            9 -> (delegate as LogoutFunction).invoke(o)
            11 -> (delegate as DispatchFunction).invoke(o)
            14 -> (delegate as (Any?) -> Any?).invoke(o)
            15 -> (delegate as DispatchFunction).invoke(o)
            19 -> (delegate as (Any?) -> Any?).invoke(o)
            25 -> (delegate as (Any?) -> Any?).invoke(o)
            // Sign-up callbacks, and the order-to-table start steps of app.checkout.flow.ActionFunction kind 0.
            26, 27, 28, 29 -> (delegate as (Any?) -> Any?).invoke(o)
            else -> (delegate as SignUpAnalyticsFunction).invoke(o)
        }
    }

    /**
     * Function form: kind 3 maps the settings response to a Boolean in ensureLocationSettings, and
     * kind 4 turns its error into a Single through LocationResultHandler. Any unlisted kind
     * expects a ValueHolder input for SignUpInvoker.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            // Kind 0 pairs with FineLocationMapper, which may request fine permission before
            // emitting.
            0 -> (delegate as FineLocationMapper).invoke(o as LocationPermissionState) as SingleSource<*>
            1 -> (delegate as BootUiAction).invoke(o) as SingleSource<*>
            3 -> (delegate as ActionFunction).invoke(o) as Boolean
            4 -> (delegate as LocationResultHandler).invoke(o) as SingleSource<*>
            7 -> (delegate as LogoutFunction).invoke(o) as CompletableSource
            13 -> (delegate as ActionFunction).invoke(o) as LocationPermissionState
            16 -> (delegate as ActionFunction).invoke(o) as List<*>
            18 -> (delegate as (Any?) -> Any?).invoke(o) as SingleSource<*>
            21 -> (delegate as (Any?) -> Any?).invoke(o) as SingleSource<*>
            22 -> (delegate as (Any?) -> Any?).invoke(o) as ObservableSource<*>
            24 -> (delegate as (Any?) -> Any?).invoke(o) as SingleSource<*>
            // The start confirmation of app.checkout.flow.ActionFunction kind 0.
            27 -> (delegate as (Any?) -> Any?).invoke(o) as SingleSource<*>
            else -> (delegate as SignUpInvoker).invoke(o as ValueHolder<*>) as SingleSource<*>
        }
    }

    /**
     * BiPredicate form: kind is ignored, and delegate must be a StateReducer that returns a
     * Boolean.
     */
    override fun test(p0: Any, p1: Any): Boolean {
        return (delegate as StateReducer).invoke(p0, p1) as Boolean
    }

    // Wraps the upstream in a performance trace that starts on subscribe and stops when the single finishes.
    override fun apply(single: Single<Any>): SingleSource<Any> {
        com.google.firebase.perf.FirebasePerformance.getInstance()
        val screenName = delegate as String
        val traceBuilder = Trace.create(screenName)
        // The subscribe hook is adapter kind 11, whose accept calls DispatchFunction(27) with the
        // new trace.
        val dispatchFunction = DispatchFunction(27, traceBuilder)
        val rxFunction = RxCallbackAdapter(11, dispatchFunction)
        val rxOnSubscribe = SingleDoOnSubscribe(single, rxFunction)
        // Kind 12 is not listed in run, so its else branch stops the trace after success, error or
        // disposal, the three cases SingleDoFinally covers.
        val rxActionTest = RxCallbackAdapter(12, traceBuilder)
        return SingleDoFinally(rxOnSubscribe, rxActionTest)
    }

    /**
     * Action form: kind 8 restarts the app through SessionResetter with true and null; every other
     * kind expects a Trace to stop.
     */
    override fun run() {
        when (kind) {
            8 -> (delegate as SessionResetter).restartApp(true, null)
            else -> (delegate as Trace).stop()
        }
    }

    /**
     * Both branches call the ActionFunction the same way, so kind 17 behaves like any other kind.
     */
    override fun test(o: Any): Boolean {
        return when (kind) {
            17 -> (delegate as ActionFunction).invoke(o) as Boolean
            else -> (delegate as ActionFunction).invoke(o) as Boolean
        }
    }
}
