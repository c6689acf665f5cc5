/*
 * Lets one object act as any of four RxJava callback interfaces by casting target to the concrete
 * type that kind selects and invoking it. Each entry point has its own kind table, so one number
 * can pick a different target depending on which method Rx calls. A target of the wrong type fails
 * with ClassCastException only when it is called, not when the adapter is built.
 */
package checkin

import app.checkout.flow.DispatchFunction
import android.text.Spannable
import app.callbacks.StateReducer
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import app.home2.AwardUpdater
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import mapping.MappedValue
import app.functions.MappingFunction
import ui.markdown.MarkdownCallback
import app.awards.redeem.ActionFunction
import common.ValueHolder

// Adapts the wrapped callback to the Rx interface that matches its kind.
class CallbackAdapter2(val kind: Int, val target: Any) : Consumer<Any>, Action, Function<Any, Any>, BiFunction<Any, Any, Any> {

    /**
     * Results are dropped on this path. Kinds not listed, such as 1 or 6, reach the
     * MappingFunction branch.
     */
    override fun accept(t: Any) {
        when (kind) {
            0, 7 -> (target as CheckInCallbacks).invoke(t)
            2, 3, 4 -> (target as ActionFunction).invoke(t)
            5 -> (target as SignUpFlowFunction).invoke(t)
            10, 13 -> (target as SignUpStepFunction).invoke(t)
            12, 27 -> (target as UiActionHandler).invoke(t)
            14 -> (target as DispatchFunction).invoke(t)
            16 -> (target as AwardUpdater).invoke(t)
            17 -> (target as (Any) -> Any?).invoke(t)
            19, 20, 21, 23, 24, 25 -> (target as MarkdownCallback).invoke(t)
            else -> (target as MappingFunction).invoke(t)
        }
    }

    /**
     * Each result is cast to the type Rx expects next, so kind 9 must yield a String and kind 22 a
     * Spannable.
     */
    override fun apply(t: Any): Any = when (kind) {
        6 -> (target as SignUpFlowFunction).invoke(t) as SingleSource<*>
        8 -> (target as SignUpResultHandler).invoke(t) as SingleSource<*>
        9 -> (target as CheckInCallbacks).invoke(t) as String
        11 -> (target as SignUpStepFunction).invoke(t) as SingleSource<*>
        22 -> (target as MarkdownCallback).invoke(t) as Spannable
        else -> (target as MappingFunction).invoke(t) as MappedValue
    }

    /**
     * Kind is ignored here, so any instance used as a BiFunction must wrap a StateReducer whose
     * result is a ValueHolder.
     */
    override fun apply(p0: Any, p1: Any): Any {
        return (target as StateReducer).invoke(p0, p1) as ValueHolder<*>
    }

    /**
     * Kind 1 stamps lastRequestTime with wall-clock milliseconds; every other kind clears
     * tipSource.
     */
    override fun run() {
        when (kind) {
            1 -> (target as SignUpFlowManager).lastRequestTime = System.currentTimeMillis()
            else -> (target as TipManager).tipSource = null
        }
    }

}
