/*
 * Google Pay token plus an optional wallet value defaulting to null.
 */
package googlepay

data class GooglePayResultData(
    val token: String?,
    val wallet: String? = null
)
