package app.menu

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderRequestItem
import security.Nonce
import types.OrderScenario
import java.util.Date

/**
 * Everything needed to place a pre-order once it is paid for: the basket as request items, the
 * award adjustments, the amounts, the chosen time slot and the gift card part of the payment.
 *
 * @property totalDue what is left to pay by card or Google Pay.
 * @property fromDate start of the chosen time slot; null with no slot, like [untilDate].
 * @property giftCardPayments the gift card payment block; null when no gift card pays a part.
 */
data class OrderHolder(
    val scenario: OrderScenario,
    val locationId: String,
    val items: List<OrderRequestItem>,
    val adjustments: List<OrderRequestAdjustment>?,
    val totalDue: Double,
    val tip: Double,
    val storeName: String?,
    val note: String?,
    val nonce: Nonce,
    val orderSessionId: String?,
    val fromDate: Date?,
    val untilDate: Date?,
    val giftCardPayments: List<OrderPaymentBlock>?,
    val giftCardDataResponse: GiftCardDataResponse?,
) {
    /** The gift card applied to the order; the same as [giftCardDataResponse]. */
    val giftCardData: GiftCardDataResponse? get() = giftCardDataResponse

    /** The amount the order's payment is asked for: [totalDue], which includes the tip. */
    val priceBreakdown: Double get() = totalDue
}
