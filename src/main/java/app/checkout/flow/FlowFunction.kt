package app.checkout.flow

import com.dorvono.peppersdk.model.cards.Card

/**
 * A result handler of the start-order flow; [kind] selects what [target] is. Kind 0: [target] is
 * the [OrderStartCallback] that receives the loaded payment methods.
 */
class FlowFunction(val kind: Int, private val target: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as OrderStartCallback).onPaymentMethodsLoaded(value as List<Card>)
            else -> throw IllegalArgumentException("Unknown flow function kind $kind")
        }
    }
}
