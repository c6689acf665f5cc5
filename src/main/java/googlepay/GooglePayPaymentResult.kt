/*
 * Submitted payment's gateway id, token data, card network and details.
 */
package googlepay

data class GooglePayPaymentResult(
    val id: String,
    val data: GooglePayResultData,
    val cardNetwork: String,
    val cardDetails: String
)
