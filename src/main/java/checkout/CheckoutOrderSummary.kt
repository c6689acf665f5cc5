/*
 * Carries a placed order with its display targets and gift-card response, adding nothing to
 * GiftCardOrderResult.
 */
package checkout

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4

class CheckoutOrderSummary(
    order: OrderV4,
    displayTargets: List<OrderDisplayTarget>?,
    giftCardResponse: GiftCardDataResponse?
) : GiftCardOrderResult(order, displayTargets, giftCardResponse)
