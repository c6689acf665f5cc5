/*
 * Pairs an order summary with an optional Google Pay result for checkout.
 */
package app.checkout3

import googlepay.GooglePayPaymentResult

class CheckoutInput(
    val inputParams: OrderSummary,
    val pricing: GooglePayPaymentResult?,
)
