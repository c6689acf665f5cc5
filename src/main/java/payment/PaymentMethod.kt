package payment

/**
 * A payment method ready to be charged: [details] hold the token the payment provider issued for
 * it (a saved card's id or a Google Pay token), which the order's payment block sends.
 */
data class PaymentMethod(val details: Details) {

    /** The provider's [token] for the method; null or blank when there is nothing to charge. */
    data class Details(val token: String?)
}
