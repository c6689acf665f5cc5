/*
 * Maps an input against the `summary` captured at construction, with `kind` choosing the mapping.
 * Kinds 0 and 1 dereference `summary` with `!!`, so they throw `NullPointerException` when it is
 * null.
 */
package app.checkout3

import app.analytics.AnalyticsTracker
import common.ValueHolder
import googlepay.GooglePayPaymentResult
import kotlin.jvm.functions.Function1

class CloseTabMapper(
    @JvmField val summary: OrderSummary?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kinds other than 0 and 1 pair the summary, which may be null, with a required
     * `GooglePayPaymentResult`.
     */
    override operator fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val holder = input as ValueHolder<*>
            val current = summary!!
            // the holder is expected to stay empty here
            if (holder.value != null) throw ClassCastException()
            CheckoutInput(current, null)
        }

        1 -> {
            // `tips_added` is true only for a tip strictly above 0.0.
            AnalyticsTracker.logEvent(
                "Pay_Close_Tab_Started",
                Pair("tips_added", summary!!.tip > 0.0)
            )
            Unit
        }

        else -> summary to input as GooglePayPaymentResult
    }
}
