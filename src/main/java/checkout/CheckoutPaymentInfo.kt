/*
 * One line of a payment summary; CheckoutPaymentInfoAdapter renders important lines in bold.
 */
package checkout

data class CheckoutPaymentInfo(
    val title: String,
    val price: Double,
    val important: Boolean,
)
