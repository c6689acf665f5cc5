/*
 * Wraps a Kotlin function so it can be passed wherever RxJava expects a Consumer, Function,
 * BiFunction, Function3, Predicate or BiPredicate. Each interface method casts the delegate to the
 * concrete class that caseIndex implies and casts the result to the type the operator needs.
 * Pairing a delegate with the wrong caseIndex therefore fails with ClassCastException only when
 * the operator first calls the adapter.
 */
package app.checkout.presenter

import bill.filters.FilterCombiners
import app.callbacks.StateReducer
import common.ValueHolder
import app.checkout.ActionDispatcher
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate

// Adapts the Kotlin function selected by caseIndex to the RxJava functional interfaces.
class RxFunctionAdapter(delegate: kotlin.Function<*>, caseIndex: Int) : Consumer<Any?>, Function3<Any, Any, Any, Any?>,
    BiFunction<Any, Any, Any?>,
    BiPredicate<Any, Any>, Function<Any, Any?>, Predicate<Any> {
    private val caseIndex = caseIndex
    private val delegate = delegate
    /**
     * The delegate's result is discarded; indices not listed go to TipUpdateFunction, as with
     * index 25 in its own doOnNext.
     */
    override fun accept(t: Any?) {
        when (caseIndex) {
            0 -> (delegate as TipCheckoutActions).invoke(t)
            2 -> (delegate as TipCheckoutActions).invoke(t)
            3 -> (delegate as ActionDispatcher).invoke(t)
            5 -> (delegate as ActionDispatcher).invoke(t)
            6 -> (delegate as TipCheckoutActions).invoke(t)
            7 -> (delegate as ActionDispatcher).invoke(t)
            9 -> (delegate as TipCheckoutActions).invoke(t)
            14 -> (delegate as TipCheckoutActions).invoke(t)
            19 -> (delegate as TipCheckoutActions).invoke(t)
            20 -> (delegate as TipCheckoutActions).invoke(t)
            else -> (delegate as TipUpdateFunction).invoke(t)
        }
    }

    /**
     * Listed indices cast to Boolean, ObservableSource, Pair or CompletableSource; every other
     * index expects an ActionDispatcher that returns a CompletableSource.
     */
    override fun apply(p0: Any): Any? {
        when (caseIndex) {
            13 -> return (delegate as TipCheckoutActions).invoke(p0) as Boolean
            17 -> return (delegate as ActionDispatcher).invoke(p0) as Boolean
            18 -> return (delegate as TipCheckoutActions).invoke(p0) as Boolean
            24 -> return (delegate as TipCheckoutActions).invoke(p0) as ObservableSource<*>
            26 -> return (delegate as TipCheckoutActions).invoke(p0) as Pair<*, *>
            27 -> return (delegate as TipCheckoutActions).invoke(p0) as CompletableSource
            28 -> return (delegate as TipCheckoutActions).invoke(p0) as Boolean
        }

        return (delegate as ActionDispatcher).invoke(p0) as CompletableSource
    }

    /**
     * The two-argument predicate always uses a StateReducer for every index.
     */
    override fun test(p0: Any, p1: Any): Boolean {
        return (delegate as StateReducer).invoke(p0, p1) as Boolean
    }

    override fun apply(p0: Any, p1: Any): Any {
        when (caseIndex) {
            // Index 4 expects TipAmountFunction and a Double, such as a computed tip amount.
            4 -> return ((delegate as TipAmountFunction).invoke(p0, p1)) as Double
            10 -> return ((delegate as StateReducer).invoke(p0, p1)) as ValueHolder<*>
            11 -> return ((delegate as StateReducer).invoke(p0, p1)) as Boolean
        }
        return (delegate as StateReducer).invoke(p0, p1) as ValueHolder<*>


    }

    override fun apply(p0: Any, p1: Any, p2: Any): Any {
        when (caseIndex) {
            // The !! turns a null result from FilterCombiners into a NullPointerException.
            1 -> return (delegate as FilterCombiners).invoke(p0, p1, p2)!!
            8 -> return ((delegate as PaymentOptionsFunction).invoke(p0, p1, p2)) as ValueHolder<*>
        }

        // Other indices expect a List, as PaymentOptionsFunction gives outside its case 0.
        return (delegate as PaymentOptionsFunction).invoke(p0, p1, p2) as List<*>

    }

    override fun test(p0: Any): Boolean {
        when (caseIndex) {
            21 -> return (delegate as ActionDispatcher).invoke(p0) as Boolean
        }
        return (delegate as ActionDispatcher).invoke(p0) as Boolean
    }
}
