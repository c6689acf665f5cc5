/*
 * Wraps one Kotlin function so it can be passed to RxJava as a Function, Consumer, Predicate or
 * BiFunction. Kind chooses how the target is cast and what type the result is cast to. Which
 * method runs depends on where the adapter is passed, not on kind, and test and the two-argument
 * apply ignore kind.
 */
package app.checkout2

import app.dispatch3.DispatchFunction


import common.ValueHolder
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.Function as FunctionBase
import kotlin.Pair
import app.checkout.presenter.PreOrderAction

class RxCallbackAdapter(val target: FunctionBase<*>, val kind: Int) : Function<Any, Any?>, Consumer<Any>, Predicate<Any>, BiFunction<Any, Any, Any?> {
    override fun accept(t: Any) {
        // Unlisted kinds, such as 28 from CheckoutActionHandler, end in the DisposableCallback
        // branch; a target of the wrong class throws ClassCastException.
        when(kind) {
            4, 8, 11, 12, 13, 16, 18, 19, 22, 23 -> (target as PreOrderAction).invoke(t)
            10, 24, 27 -> (target as (Any) -> Any?).invoke(t)
            21 -> (target as DispatchFunction).invoke(t)
            else -> (target as DisposableCallback).invoke(t)
        }
    }
    override fun apply(t: Any): Any? {
        return when(kind) {
            0, 3, 6 -> {
                (target as (Any) -> Any?).invoke(t)
                // Kinds 0, 3 and 6 discard the target's result and return Unit.
                Unit
            }
            1, 5 -> (target as (Any) -> Any?).invoke(t) as List<*>?
            2 -> (target as (Any) -> Any?).invoke(t) as ValueHolder<*>?
            7 -> (target as PreOrderAction).invoke(t) as ValueHolder<*>?
            14, 26 -> (target as (Any) -> Any?).invoke(t) as CompletableSource?
            17 -> (target as PreOrderAction).invoke(t) as SingleSource<*>?
            20 -> (target as PreOrderAction).invoke(t) as Int?
            else -> (target as (Any) -> Any?).invoke(t) as Double?
        }
    }
    /**
     * Used as a filter: kind 25 in CheckoutActionHandler returns whether the state is
     * CheckoutState.IDLE; a null or non-Boolean result throws.
     */
    override fun test(t: Any): Boolean {
        return (target as (Any) -> Any?).invoke(t) as Boolean
    }

    override fun apply(t1: Any, t2: Any): Any {
        return (target as (Any, Any) -> Any?).invoke(t1, t2) as Pair<*, *>
    }
}
