/*
 * Lets one object stand in for an Rx Consumer, Function, BiFunction or Predicate by casting the
 * wrapped Kotlin function to a class chosen by the type code and then calling it. The type code
 * must match the wrapped function's real class for the interface in use, or the cast throws
 * ClassCastException, and one code can mean different classes in accept and apply.
 */
package app.menu

import actions.ListActionFunction
import app.core2.BasketOperation
import app.dispatch3.DispatchFunction
import events.EventFunction
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import lookup.LookupFunction
import app.about.AboutStepHandler

// Adapts the wrapped Kotlin function to the Rx interface selected by type.
class CallbackAdapter (private val function: kotlin.Function<*>, private val type: Int) : Consumer<Any>, Function<Any, Any>, BiFunction<Any, Any, Any>, Predicate<Any> {

    @Throws(Exception::class)
    override fun accept(t: Any) {
        when (type) {
            0, 3, 10, 21 -> (function as PreOrderJourneyFunction)(t)
            1 -> (function as PreOrderMapper)(t)
            7, 13, 16, 19 -> (function as PreOrderSideEffect)(t)
            22 -> (function as EventFunction)(t)
            else -> (function as PreOrderMapper)(t)
        }
    }

    @Throws(Exception::class)
    override fun apply(t: Any): Any? = when (type) {
        2, 9, 11, 12, 25 -> (function as PreOrderJourneyFunction)(t)
        4, 6 -> (function as PreOrderMapper)(t)
        5 -> (function as LookupFunction)(t)
        8 -> (function as PreOrderSingleFunction)(t)
        14 -> (function as AddItemsToOrderAction)(t)
        15, 26 -> (function as AboutStepHandler)(t)
        24 -> (function as DispatchFunction)(t)
        27 -> (function as ListActionFunction)(t)
        28 -> (function as PaymentResultHandler)(t)
        else -> (function as EventFunction)(t)
    }

	/**
	 * The two-argument form always treats the function as a BasketOperation and throws
	 * NullPointerException if it returns null.
	 */
	override fun apply(t1: Any, t2: Any): Any = (function as BasketOperation)(t1, t2)!!

    /**
     * The mapper's result must be a Boolean, or the cast throws.
     */
    override fun test(t: Any): Boolean = (function as PreOrderMapper)(t) as Boolean
}
