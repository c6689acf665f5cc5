package checkin

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands the app's function objects to RxJava and Play Services callbacks. One-argument callbacks
 * invoke [target] as a function of one argument and two-argument ones as a function of two; as an
 * [Action] it runs a function of none, or clears [target] when it is an in-progress flag. [kind]
 * names the call site and shows up when [target] does not fit the callback it is used as.
 */
class CallbackAdapter(val kind: Int, val target: Any) :
    Consumer<Any>, Function<Any, Any>, BiFunction<Any, Any, Any>, Action, OnSuccessListener<Any?> {

    override fun apply(t: Any): Any = call(t) ?: throw NullPointerException("CallbackAdapter $kind: function returned null")

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any, t2: Any): Any =
        if (target is Function2<*, *, *>) (target as (Any?, Any?) -> Any)(t1, t2) else mismatch("two")

    override fun accept(t: Any) {
        call(t)
    }

    override fun onSuccess(result: Any?) {
        call(result)
    }

    @Suppress("UNCHECKED_CAST")
    private fun call(value: Any?): Any? =
        if (target is Function1<*, *>) (target as (Any?) -> Any?)(value) else mismatch("one")

    override fun run() {
        when (target) {
            is AtomicBoolean -> target.set(false)
            is Function0<*> -> target()
            else -> mismatch("no")
        }
    }

    private fun mismatch(arity: String): Nothing =
        throw ClassCastException("CallbackAdapter $kind: ${target.javaClass.name} takes no $arity-argument call")
}
