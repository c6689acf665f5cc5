/*
 * Carries the same order, display targets and gift-card response as CheckoutOrderSummary, plus a
 * Google Pay payment result.
 */
package checkout

import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import googlepay.GooglePayPaymentResult

class CheckoutPaymentSummary(
    order: OrderV4,
    displayTargets: List<OrderDisplayTarget>?,
    giftCardResponse: GiftCardDataResponse?,
    val payment: GooglePayPaymentResult
) : GiftCardOrderResult(order, displayTargets, giftCardResponse)
