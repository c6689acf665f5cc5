package preorder

import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderRequestItem
import security.Nonce
import types.OrderScenario
import java.util.Date

/**
 * Everything PreOrderUseCase.createOrder needs to place an order: where and how ([scenario],
 * [locationId], [tableNumber]), the basket ([items], [adjustments], [tip]), what is to be paid
 * ([total]) and any payments already made ([payments], e.g. a gift card), and the collection time
 * ([timeSlot] id with its [expectedStart] and [expectedEnd]). [nonce] keeps a retried request from
 * placing the order twice.
 */
data class OrderInput(
    val scenario: OrderScenario,
    val locationId: String,
    val items: List<OrderRequestItem>,
    val total: Double,
    val tip: Double,
    val nonce: Nonce,
    val payments: List<OrderPaymentBlock>? = null,
    val adjustments: List<OrderRequestAdjustment>? = null,
    val tableNumber: String? = null,
    val sessionId: String? = null,
    val timeSlot: String? = null,
    val expectedStart: Date? = null,
    val expectedEnd: Date? = null,
    /** The buyer's note to the kitchen, null when none was written. */
    val note: String? = null,
)
