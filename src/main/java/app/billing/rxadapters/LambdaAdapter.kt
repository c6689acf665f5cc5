/*
 * Lets one object serve as seven RxJava functional interfaces, so it can be handed to map,
 * combineLatest, subscribe and similar operators. For the one-argument apply, the two-argument
 * apply and accept, kind picks the type the Any delegate is cast to and the type its result must
 * have. The other methods ignore kind. Casts run only when Rx calls in, so a kind that does not
 * match its delegate fails with ClassCastException at emission time, not at construction.
 */
package app.billing.rxadapters

import app.bill.BillCallback
import app.bill.BillLineItemsBuilder
import app.bill.ui.BillMainCallback
import app.bill.ui.BillMainObserver
import app.checkout.presenter.TipCheckoutCombiner
import common.ValueHolder
import app.model.PaymentItem
import app.checkout3.CheckoutTotals
import app.checkout3.CheckoutPaymentMethod
import checkout.CheckoutTip
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import app.dispatch3.DispatchFunction
import app.state.StatePredicate
import bill.filters.FilterCombiners
import databinding.ActivityBillMainBinding
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import googlepay.BillMainActions
import googlepay.GooglePayPaymentResult
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Function7

// Forwards each Rx callback to the delegate that kind selects.
class LambdaAdapter(
    @JvmField
    val kind: Int,
    @JvmField
    val delegate: Any
) : BiFunction<Any, Any, Any>, Function<Any, Any>, Consumer<Any?>, Function7<Any, Any, Any, Any, Any, Any, Any, Any>,
    Function3<Any, Any, Any, Any>, Action, Function4<Any, Any, Any, Any, Any> {
    override fun apply(p0: Any, p1: Any, p2: Any, p3: Any): Any {
        // Ignores kind; a TipCheckoutCombiner result that is not a Boolean throws
        // ClassCastException here instead of reaching downstream.
        val netPayNotLess = (delegate as TipCheckoutCombiner).invoke(p0, p1, p2, p3) as Boolean
        return (netPayNotLess)
    }

    override fun apply(p0: Any): Any {
        // Any kind not listed, for example 3 or 30, lands in the else branch and is handled like
        // 25. Kinds 1 and 2 share a body, so their outputs differ only through the mapper instance
        // each is built with.
        return when (kind) {
            1 -> (delegate as OrderDetailMapper).invoke(p0) as List<*>
            2 -> (delegate as OrderDetailMapper).invoke(p0) as List<*>
            4 -> (delegate as DispatchFunction).invoke(p0) as SingleSource<*>
            7 -> (delegate as BillMainActions).invoke(p0) as Double
            10 -> (delegate as BillMainActions).invoke(p0) as List<*>
            // Kinds 11 and 13 take a plain Kotlin function, and the cast checks only the erased
            // function type.
            11 -> (delegate as (Any?) -> Any?).invoke(p0) as ValueHolder<*>
            13 -> (delegate as (Any?) -> Any?).invoke(p0) as GooglePayPaymentResult
            17 -> (delegate as BillMainActions).invoke(p0) as Boolean
            19 -> (delegate as BillMainActions).invoke(p0) as Boolean
            22 -> (delegate as BillMainActions).invoke(p0) as Boolean
            25 -> (delegate as BillMainCallback).invoke(p0) as SingleSource<*>
            else -> (delegate as BillMainCallback).invoke(p0) as SingleSource<*>
        }
    }

    /**
     * Ignores kind. The delegate must be a BillMainActivity with a ActivityBillMainBinding, and the call
     * turns the pull-to-refresh indicator on.
     */
    override fun run() {
        val callback = (delegate as BillMainActivity).getBinding()
        // A binding of another type throws ClassCastException here, before the indicator is
        // touched.
        val loadingView = callback as ActivityBillMainBinding
        loadingView.swipeRefresh.setRefreshing(true)
    }

    override fun accept(t: Any?) {
        // The delegate's result is discarded, and t may be null and is passed on unchanged. Kinds
        // not listed fall to BillMainCallback, like 28.
        when (kind) {
            3 -> (delegate as BillMainActions).invoke(t)
            5 -> (delegate as BillCallback).invoke(t)
            6 -> (delegate as BillCallback).invoke(t)
            8 -> (delegate as BillCallback).invoke(t)
            9 -> (delegate as BillCallback).invoke(t)
            15 -> (delegate as BillMainObserver).invoke(t)
            20 -> (delegate as BillMainObserver).invoke(t)
            24 -> (delegate as BillMainActions).invoke(t)
            26 -> (delegate as BillMainCallback).invoke(t)
            28 -> (delegate as BillMainCallback).invoke(t)
            else -> (delegate as BillMainCallback).invoke(t)
        }
    }

    override fun apply(
        p0: Any,
        p1: Any,
        p2: Any,
        p3: Any,
        p4: Any,
        p5: Any,
        p6: Any
    ): Any {
        // Ignores kind. The generic casts are unchecked, so only raw types such as List and
        // ValueHolder are verified here; wrong element types surface later, where the values are
        // used.
        return (delegate as BillLineItemsBuilder).invoke(p0 as List<PaymentItem>, p1 as CheckoutTotals, p2 as ValueHolder<CheckoutPaymentMethod>, p3 as ValueHolder<*>, p4 as ValueHolder<CheckoutTip>, p5 as ValueHolder<GiftCardDataResponse>, p6 as Double) as List<*>
    }

    /**
     * Kinds 0 and 14 must yield a Boolean. Every other kind expects a Pair from the two-argument delegate.
     */
    override fun apply(p0: Any, p1: Any): Any {
        return when (kind) {
            // Kind 0 is the combiner that ResourceViewModel passes to combineLatest over its state
            // and selection subjects.
            0 -> (delegate as StatePredicate).invoke(p0, p1) as Boolean
            14 -> (delegate as (Any?, Any?) -> Any?).invoke(p0, p1) as Boolean
            else -> (delegate as (Any?, Any?) -> Any?).invoke(p0, p1) as Pair<*, *>
        }
    }

    override fun apply(p0: Any, p1: Any, p2: Any): Any {
        // Ignores kind; FilterCombiners must return a Triple.
        return (delegate as FilterCombiners).invoke(p0, p1, p2) as Triple<*, *, *>
    }
}
