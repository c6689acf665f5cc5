package basket

import com.dorvono.peppersdk.model.order.OrderTotals

/**
 * The money lines of a basket at checkout: the subtotal, the tax parts, the tip, the part paid by
 * gift card (null when none is applied) and the total left to pay.
 */
data class BasketTotals(
    val subtotal: Double,
    val taxParts: List<OrderTotals.TaxPart>?,
    val tip: Double,
    val giftCardAmount: Double?,
    val total: Double
)
