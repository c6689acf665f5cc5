package app.rx

import io.reactivex.functions.Action
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Hands a Kotlin [function] to an RxJava operator as the callback type the operator asks for.
 * The function's arity must fit that type: one argument for [Function], [Consumer] and
 * [Predicate] (which must return a Boolean), two for [BiPredicate], none for [Action].
 * [kind] tags the call site in stack traces and logs.
 */
@Suppress("UNCHECKED_CAST")
class RxFunctionAdapter(val kind: Int, private val function: kotlin.Function<*>) :
    Function<Any, Any>, Consumer<Any>, Predicate<Any>, BiPredicate<Any, Any>, Action {

    override fun apply(t: Any): Any = (function as (Any?) -> Any)(t)

    override fun accept(t: Any) {
        (function as (Any?) -> Any?)(t)
    }

    override fun test(t: Any): Boolean = (function as (Any?) -> Any?)(t) as Boolean

    override fun test(t1: Any, t2: Any): Boolean = (function as (Any?, Any?) -> Any?)(t1, t2) as Boolean

    override fun run() {
        (function as () -> Any?)()
    }

    override fun toString() = "RxFunctionAdapter(kind=$kind, $function)"
}
