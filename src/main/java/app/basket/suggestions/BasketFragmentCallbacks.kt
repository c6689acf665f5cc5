package app.basket.suggestions

/**
 * The basket screen's callbacks on its presenter's streams, chosen by branch; the same class as
 * [CheckoutUiBinder] (branch 25 opens the payment method picker).
 */
typealias BasketFragmentCallbacks = CheckoutUiBinder
