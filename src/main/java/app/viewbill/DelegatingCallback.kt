/*
 * Adapts one stored target to RxJava's Function, Consumer, Action and BiFunction, so a single
 * class can be handed to any of those operators. Inside each method, the constructor's kind
 * decides which type the target is cast to and which call is made. The kind, the target and the
 * interface method the caller uses must match, or a ClassCastException is thrown. A kind not
 * listed in a method falls to that method's else branch.
 */
package app.viewbill

import about.AboutCounter
import app.about.AboutFragment
import app.about.AboutFragmentAction
import app.about.AboutStepHandler
import app.checkout.flow.ActionFunction
import app.home3.HomeActionHandler
import home.HomeEventHandler
import app.home3.StartupTask
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.core2.BasketOperation
import app.menu.PreOrderStep
import productdetails.AddToBasketMapper
import app.gallanix.RecentOrderMapper

class DelegatingCallback(val kind: Int, val target: Any) : Function<Any, Any?>, Consumer<Any?>, Action, BiFunction<Any, Any, Any> {
    override fun accept(p0: Any?) {
        when (kind) {
            8 -> (target as ActionFunction).invoke(p0)
            14 -> (target as Function1<Any?, Any?>).invoke(p0)
            15, 16, 17 -> (target as HomeEventHandler).invoke(p0)
            18, 19, 20, 23 -> (target as HomeActionHandler).invoke(p0)
            22 -> (target as AboutStepHandler).invoke(p0)
            else -> (target as AboutFragmentAction).invoke(p0)
        }
    }
    override fun apply(p0: Any): Any? {
        when (kind) {
            0 -> return (target as TipsLineBuilder).invoke(p0)
            // Kinds 1 to 4 also require the input itself to be a Throwable.
            1, 2, 3, 4 -> return (target as RecentOrderMapper).invoke(p0 as Throwable)
            5 -> return (target as Function1<Any, Any?>).invoke(p0)
            6 -> return (target as Function1<Any, Any?>).invoke(p0)
            7, 9 -> return (target as AddToBasketMapper).invoke(p0 as common.ValueHolder<*>)
            24 -> return (target as AboutFragmentAction).invoke(p0)
            else -> return (target as PreOrderStep).invoke(p0)
        }
    }
    /**
     * The two-argument apply ignores kind; a null from the operation throws NullPointerException
     * at the !!.
     */
    override fun apply(p0: Any, p1: Any): Any = (target as BasketOperation).invoke(p0, p1)!!

    override fun run() {
        when (kind) {
            21 -> (target as StartupTask).storageHelper.setValue(null)
            26 -> (target as AboutFragment).setLoading(false)
            else -> (target as AboutCounter).counter.set(0)
        }
    }
}
