/*
 * Adapts Kotlin function objects to RxJava's `Consumer`, `Function`, `Function7` and `BiFunction`.
 * `kind` decides which concrete class `target` is cast to and which type the result is cast to. A
 * kind paired with a target of another class fails with `ClassCastException`. One instance answers
 * only one of these call shapes meaningfully, matching how it is handed to an Rx operator.
 */
package app.checkout3

import common.ValueHolder
import com.dorvono.peppersdk.model.order.OrderV4
import app.dispatch3.DispatchFunction
import app.checkout.flow.OrderFlowStep
import app.ui.lambdas.SwitchLambda
import checkout.GiftCardOrderResult
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function7

class DelegatingFunction(@JvmField val target: kotlin.Function<*>, @JvmField val kind: Int) : Consumer<Any?>,
    Function<Any, Any?>, Function7<Any, Any, Any, Any, Any, Any, Any, Any?>, BiFunction<Any, Any, Any?> {
    /**
     * The delegate's return value is discarded. Kinds in the first branch and any unlisted kind
     * both go to `CheckoutAction`.
     */
    override fun accept(p1: Any?) {
        when (kind) {
            7, 8, 20, 21, 23 -> (target as CheckoutAction).invoke(p1)
            13 -> (target as CloseTabMapper).invoke(p1)
            14, 15 -> (target as CheckoutStepFunction).invoke(p1)
            else -> (target as CheckoutAction).invoke(p1)
        }
    }

    /**
     * The result casts use nullable types, so a null result passes through but a result of another
     * type throws. Any kind not listed falls to the last branch and must produce a `Double`.
     */
    override fun apply(p1: Any): Any? =
        when (kind) {
            0 -> (target as DispatchFunction).invoke(p1) as SingleSource<*>?
            2, 4, 5, 16 -> (target as CheckoutAction).invoke(p1) as SingleSource<*>?
            3 -> (target as CheckoutStepFunction).invoke(p1) as CheckoutInput?
            6 -> (target as CloseTabMapper).invoke(p1) as CheckoutInput?
            9 -> (target as CheckoutStepFunction).invoke(p1) as GiftCardOrderResult?
            10, 22 -> (target as CheckoutAction).invoke(p1) as CompletableSource?
            11, 19 -> (target as OrderFlowStep).invoke(p1) as SingleSource<*>?
            12 -> (target as SwitchLambda).invoke(p1) as GiftCardOrderResult?
            17 -> (target as CloseTabMapper).invoke(p1) as Pair<*, *>?
            18 -> (target as DispatchFunction).invoke(p1) as Triple<*, *, *>?
            25 -> (target as CheckoutStepFunction).invoke(p1) as ValueHolder<*>?
            26 -> (target as CheckoutStepFunction).invoke(p1) as List<*>?
            27 -> (target as CheckoutAction).invoke(p1) as List<*>?
            else -> (target as CheckoutStepFunction).invoke(p1) as Double?
        }

    /**
     * Ignores `kind` and always requires an `OrderSummaryCombiner` target.
     */
    override fun apply(
        p1: Any, p2: Any, p3: Any, p4: Any, p5: Any, p6: Any, p7: Any
    ): Any = (target as OrderSummaryCombiner).invoke(p1, p2, p3, p4, p5, p6, p7)

    /**
     * Ignores `kind`. It requires a `BillLinesMapper` target, an `OrderV4` and a `ValueHolder`,
     * and the result must be a `List`.
     */
    override fun apply(p1: Any, p2: Any): Any = (target as BillLinesMapper).invoke(p1 as OrderV4, p2 as ValueHolder<*>) as List<*>
}
