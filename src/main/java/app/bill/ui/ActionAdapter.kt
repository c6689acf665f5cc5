/*
 * Wraps one lambda object behind several RxJava functional interfaces, so a single class can act
 * as a Consumer, Function, BiFunction, Function3 or Predicate. The kind chooses which callable
 * type the lambda is cast to, and for the apply methods it also chooses the type the result is
 * cast to. If the kind does not match the lambda's real type, the cast throws ClassCastException
 * at call time. The bill screen code builds these with fixed kinds. For example,
 * BillMainCallback's kind 2 pairs kind 6 with an order-id mapper and kind 7 with a
 * FilterCombiners.
 */
package app.bill.ui

import googlepay.BillMainActions
import app.checkout3.BillJourneyAction
import app.checkout3.CheckoutInput
import app.checkout3.CheckoutStepFunction
import app.checkout3.SelectedAward

import app.dispatch3.DispatchFunction
import bill.filters.FilterCombiners
import io.reactivex.CompletableSource
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import types.OrderScenario
import common.ValueHolder

/** Adapts bill screen lambdas to RxJava's functional interfaces; [kind] picks the target and result type. */
class ActionAdapter(val kind: Int, val lambda: Any) :
    Function<Any, Any>, BiFunction<Any, Any, Any>, Consumer<Any?>, Function3<Any, Any, Any, Any>, Predicate<Any> {

    /**
     * The return value of each lambda is dropped. Kinds 2, 3, 4, 5 and 8 expect a
     * BillMainCallback. Kinds 10, 11, 15 and 24 expect a BillJourneyAction. Kinds 25, 27 and any
     * unlisted kind expect a DispatchFunction.
     */
    override fun accept(o: Any?) {
        when (kind) {
            2 -> (lambda as BillMainCallback).invoke(o)
            3 -> (lambda as BillMainCallback).invoke(o)
            4 -> (lambda as BillMainCallback).invoke(o)
            5 -> (lambda as BillMainCallback).invoke(o)
            8 -> (lambda as BillMainCallback).invoke(o)
            10 -> (lambda as BillJourneyAction).invoke(o)
            11 -> (lambda as BillJourneyAction).invoke(o)
            15 -> (lambda as BillJourneyAction).invoke(o)
            24 -> (lambda as BillJourneyAction).invoke(o)
            25 -> (lambda as DispatchFunction).invoke(o)
            27 -> (lambda as DispatchFunction).invoke(o)
            else -> (lambda as DispatchFunction).invoke(o)
        }
    }

    /**
     * The cast checks the lambda's result as well as the lambda. Kind 6 must produce a String and
     * kind 13 a CompletableSource. Any unlisted kind must be a CheckoutStepFunction that returns a
     * SelectedAward.
     */
    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> (lambda as BillMainActions).invoke(o) as String
            6 -> (lambda as BillMainActions).invoke(o) as String
            12 -> (lambda as BillMainActions).invoke(o) as OrderScenario
            13 -> (lambda as BillJourneyAction).invoke(o) as CompletableSource
            17 -> (lambda as BillMainActions).invoke(o) as ValueHolder<*>
            18 -> (lambda as BillJourneyAction).invoke(o) as List<*>
            19 -> (lambda as BillMainActions).invoke(o) as ObservableSource<*>
            21 -> (lambda as CheckoutStepFunction).invoke(o) as String
            23 -> (lambda as BillJourneyAction).invoke(o) as SingleSource<*>
            26 -> (lambda as CheckoutStepFunction).invoke(o) as CompletableSource
            else -> (lambda as CheckoutStepFunction).invoke(o) as SelectedAward
        }
    }

    /**
     * Kind 1, used for the presenter's combined state, must return a Boolean. Kind 14 and every
     * other kind must return a ValueHolder.
     */
    override fun apply(o: Any, o1: Any): Any {
        return when (kind) {
            1 -> (lambda as (Any, Any) -> Any?).invoke(o, o1) as Boolean
            14 -> (lambda as (Any, Any) -> Any?).invoke(o, o1) as ValueHolder<*>
            else -> (lambda as (Any, Any) -> Any?).invoke(o, o1) as ValueHolder<*>
        }
    }

    /**
     * Kind 7 must yield a Triple. BillMainCallback's kind 3 later unpacks that Triple.
     */
    override fun apply(o: Any, o1: Any, o2: Any): Any {
        return when (kind) {
            7 -> (lambda as FilterCombiners).invoke(o, o1, o2) as Triple<*, *, *>
            else -> (lambda as FilterCombiners).invoke(o, o1, o2) as CheckoutInput
        }
    }

    /**
     * Ignores kind: the lambda is always treated as a CheckoutStepFunction whose result must be a
     * Boolean.
     */
    override fun test(p0: Any): Boolean {
        return (lambda as CheckoutStepFunction).invoke(p0) as Boolean
    }
}
