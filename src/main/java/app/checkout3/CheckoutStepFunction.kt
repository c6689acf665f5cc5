/*
 * Maps one untyped argument to a checkout step's result, with the branch picked by `kind`. Each
 * branch casts `p1` to the type it expects, so passing the wrong type for a kind throws
 * `ClassCastException`. A branch returns one of three things: a derived value, `Unit` after
 * logging an analytics event or stack trace, or an Rx `Completable` or `Single`.
 * `DelegatingFunction` wraps instances of this class and casts their results to the types its Rx
 * operators need.
 */
package app.checkout3

import app.analytics.AnalyticsTracker
import common.ValueHolder
import app.menu.filter.RecentOrder
import types.OrderScenario
import app.session.Product
import checkout.GiftCardOrderResult
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderUser
import com.dorvono.peppersdk.utils.OperationUtils.OperationError
import googlepay.GooglePayPaymentResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty

class CheckoutStepFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> p1 as Boolean
        1 -> (p1 as OrderV4).id
        2 -> (p1 as Throwable)
            .let {
                // `&&` binds tighter than `||`, so each type check is paired with its own field. A
                // 404 `RestError`, or an `OperationError` with that exact code, becomes an empty
                // `Completable` and the stream completes normally. Every other throwable is
                // re-emitted.
                if (it is RestError && it.statusCode == 404 || it is OperationError && it.errorCode == "E-ORD-0021")
                    CompletableEmpty.INSTANCE
                else Completable.error(it)
            }
        3 -> (p1 as Triple<*, *, *>).let { (summary, payment, extra) ->
            // the third component never carries a value
            if (extra != null) throw ClassCastException()
            CheckoutInput(summary as OrderSummary, payment as GooglePayPaymentResult?)
        }
        4 -> CheckoutInput(p1 as OrderSummary, null)
        // Only the pair's first value is kept, and it may be null.
        5 -> (p1 as Pair<*, *>).first as GiftCardOrderResult?
        6 -> {
            AnalyticsTracker.logEvent(
                "Pay_Close_Tab_Success",
                Pair("is_order_open", (p1 as GiftCardOrderResult).order.isOpen)
            )
            Unit
        }
        7 -> {
            AnalyticsTracker.logEvent("Pay_Close_Tab_Error", Pair("Error", (p1 as Throwable).message))
            Unit
        }
        // Only strictly positive counts give true, so 0 and negatives give false.
        8 -> (p1 as Int) > 0
        // Only TAB-scenario orders carry their `tabId`. Every other scenario yields an empty
        // holder rather than null.
        9 -> (p1 as OrderV4).let { ValueHolder(if (it.scenario == OrderScenario.TAB) it.tabId else null) }
        // A null users list yields an empty list rather than null.
        10 -> (p1 as OrderV4).users?.filter { !it.isPaid } ?: emptyList<OrderUser>()
        // Falls back from `total` to `subtotal` to 0.0. For example, null `totals` gives 0.0.
        11 -> (p1 as OrderV4).let { it.totals?.total ?: it.totals?.subtotal ?: 0.0 }
        12 -> (p1 as CheckoutTotals).toPay
        13, 14 -> !(p1 as Boolean)
        15 -> (p1 as Location).id
        16, 17 -> (p1 as Product).id
        18 -> {
            // True logs the picker-open event and false logs the close event.
            if (p1 as Boolean) {
                AnalyticsTracker.logEvent("PreOrder_Prod_Det_Variants_Picker_Open")
            } else {
                AnalyticsTracker.logEvent("PreOrder_Prod_Det_Variants_Picker_Close")
            }
            Unit
        }
        19 -> (p1 as List<SplittableOrderItem>)
            .filter { !it.paid }
        20 -> (p1 as Int) > 0
        // `sumOf` returns zero for an empty list.
        21 -> ((p1 as List<SplittableOrderItem>).sumOf { it.price })
        22 -> (p1 as List<*>).isNotEmpty()
        23 -> Unit
        24 -> {
            AnalyticsTracker.logEvent("Payment_Method_Add_Success")
            Unit
        }
        25 -> (p1 as Throwable)
            .apply { AnalyticsTracker.logEvent("Payment_Method_Add_Failed", Pair("Error", message)) }
            .let {
                // `apply` logs the original message first. A `NoSuchElementException` is then
                // reported downstream as a cancellation, while any other error passes through
                // unchanged.
                if (it is NoSuchElementException) Single.error<Any>(PaymentMethodManager.CanceledError())
                else Single.error<Any>(it)
            }
        // These kinds only print the trace and return `Unit`, so the error goes no further than
        // this call.
        26, 27, 28 -> {
            (p1 as Throwable).printStackTrace()
            Unit
        }
        // A card payment's summary paired with the provider's up-front step (journey step 6),
        // which a card doesn't need: the order is submitted with the summary alone.
        29 -> CheckoutInput((p1 as Pair<*, *>).first as OrderSummary, null)
        else -> (p1 as RecentOrder).products.map { Pair(it, it.product.isAvailable) }
    }
}
