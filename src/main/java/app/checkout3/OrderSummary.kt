package app.checkout3

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment

/**
 * What a bill payment sends for [orderId]: the [total] to pay and the [tip] in it, the gift card
 * spent and its payment block, the awards applied, and the share of the bill paid — chosen item
 * ids, or a number of covers out of [splitCovers].
 */
data class OrderSummary(
    val orderId: String,
    val total: Double,
    val tip: Double,
    val giftCardUsage: GiftCardDataResponse? = null,
    val payments: List<OrderPaymentBlock>? = null,
    val adjustments: List<OrderRequestAdjustment>? = null,
    val selectedItemsUpdate: List<Long>? = null,
    val splitTotals: Int? = null,
    val splitCovers: Int? = null,
) {
    /** The gift card spent on this payment; the same as [giftCardUsage]. */
    val giftCardData: GiftCardDataResponse? get() = giftCardUsage

    /** The payments already settled in this summary (gift card, awards), sent ahead of the card payment. */
    val promotions: List<OrderPaymentBlock>? get() = payments

    /** The ids of the items this payment covers, in the form the payment block takes. */
    val description: ArrayList<Long>? get() = selectedItemsUpdate?.let { ArrayList(it) }

    /** The number of covers this payment covers, when the bill is split by covers. */
    val timestamp: Int? get() = splitCovers

    /** The amount this payment pays, as [total]. */
    val amount: Double get() = total

    /** The amount a wallet payment (Google Pay) is asked to charge: the whole [total]. */
    val balance: Double get() = total
}
