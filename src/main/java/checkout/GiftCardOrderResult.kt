package checkout

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Payment

/**
 * A placed or paid order, with how it is shown ([displayTargets]) and the gift card it used, if
 * any.
 */
open class GiftCardOrderResult(
    val order: OrderV4,
    val displayTargets: List<OrderDisplayTarget>?,
    val giftCardData: GiftCardDataResponse?
) {
    /** The payments made against the order. */
    val paymentBlocks: List<OrderV4Payment>? get() = order.payments
}
