package preorder

import payment.PaymentMethod
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * An order the backend has accepted, with what it was placed from: the [input], the
 * [paymentMethod] chosen (null when nothing was charged to a card) and the [payments] sent.
 */
data class PendingOrder(
    val order: OrderV4,
    val input: OrderInput,
    val paymentMethod: PaymentMethod?,
    val payments: List<OrderPaymentBlock>,
)
