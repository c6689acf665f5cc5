/*
 * Builds one result from four inputs, chosen by caseIndex, for use as a four-source combine
 * function. It yields a tip and payment-method pair, Stripe billing details, or a Boolean over
 * three credential flags and a not-on-checkout flag. Inputs are cast by position, so the order of
 * sources matters.
 */
package app.checkout.presenter

import checkout.CheckoutTip
import checkout.PaymentMethod
import com.stripe.android.model.Address
import com.stripe.android.model.PaymentMethod.BillingDetails
import common.ValueHolder

/** Combines four values; [caseIndex] selects which combination is built. */
class TipCheckoutCombiner(
        val caseIndex: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val tipHolder = first as ValueHolder<CheckoutTip?>
                val methodHolder = second as ValueHolder<PaymentMethod?>
                val canTipBeStoredAsDefault = third as Boolean
                val storeTipAsDefault = fourth as Boolean

                // With both flags true, a tip of 2.0 passes through. If either flag is false, the
                // tip becomes null while the method is kept.
                if (canTipBeStoredAsDefault && storeTipAsDefault) {
                    Pair(tipHolder.value, methodHolder.value)
                } else {
                    Pair(null, methodHolder.value)
                }
            }
            1 -> {
                // The positions map to name, email, phone and address, and only the address may be
                // null.
                BillingDetails(address = fourth as Address?, email = second as String, name = first as String, phone = third as String)
            }
            2 -> {
                val hasUsers = first as Boolean
                val hasPin = second as Boolean
                val hasPassphrase = third as Boolean
                val notOnCheckout = fourth as Boolean

                // True when not on checkout and at least one credential flag is set.
                notOnCheckout && (hasUsers || hasPin || hasPassphrase)
            }
            else -> {
                val hasUsers = first as Boolean
                val hasPin = second as Boolean
                val hasPassphrase = third as Boolean
                val notOnCheckout = fourth as Boolean

                // The stricter counterpart of case 2: all four flags must hold.
                hasUsers && hasPin && hasPassphrase && notOnCheckout
            }
        }
    }
}
