package app.about

import app.menu.OrderHolder

/**
 * A step of the pre-order payment journey bound to [order]. Step 3 is the saved-card payment: it
 * pairs the order with the selected card and no Google Pay result, the (order, payment, Google Pay
 * result) triple the order-creating step takes.
 */
class AboutStepHandler(private val step: Int, private val order: OrderHolder) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (step) {
        3 -> Triple(order, value, null)
        else -> throw IllegalArgumentException("Unknown payment step $step")
    }
}
