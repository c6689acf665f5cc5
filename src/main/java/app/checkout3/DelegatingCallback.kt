/*
 * Adapts one target object to several RxJava callback interfaces and a quantity callback, so a
 * single wrapper type can be passed to whichever API needs it. Each method casts target to the
 * shape it expects: a function of matching arity, a VariantPickerPresenter or a
 * ProductDetailsOc2Fragment. An instance therefore works only for the methods that fit its target,
 * and the others throw ClassCastException.
 */
package app.checkout3

import app.analytics.AnalyticsTracker
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import productdetails.ProductDetailsOc2Fragment
import productdetails.VariantPickerPresenter
import quantity.QuantityChangedCallback

internal class DelegatingCallback<T>(val mode: Int, val target: T) :
    Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?>, Action, BiFunction<Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?>, QuantityChangedCallback
{
    override fun accept(t: Any?) {
        (target as (Any?) -> Any?).invoke(t)
    }

    override fun apply(t: Any): Any? {
        return (target as (Any?) -> Any?).invoke(t)
    }

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any): Any {
        return (target as (Any?, Any?, Any?, Any?, Any?) -> Any).invoke(t1, t2, t3, t4, t5)
    }

    override fun apply(t: Any, u: Any): Any {
        return (target as (Any?, Any?) -> Any).invoke(t, u)
    }

    override fun test(t: Any): Boolean {
        // Here the target must return a Boolean.
        return (target as (Any?) -> Boolean).invoke(t)
    }

    override fun run() {
        (target as VariantPickerPresenter).completionHandler.onComplete()
    }

    // The analytics event is logged before the fragment cast, and then the new quantity is pushed
    // into the presenter's quantityFlow.
    fun onQuantityChanged(newQuantity: Int) {
        // Track an event when quantity is changed
        AnalyticsTracker.logEvent("Preorder_Prod_Det_Quantity_Changed")
        (target as ProductDetailsOc2Fragment).vpPresenter.quantityFlow.value = newQuantity
    }

    /** The counter's change, handed to [onQuantityChanged]. */
    override fun onCountChanged(count: Int) = onQuantityChanged(count)
}
