/*
 * Identifies one pay-at-table start; startOrder compares payloads by value.
 */
package app.checkout.flow

data class StartPATPayload(
    val locationId: String,
    val tableNumber: String?,
    val checkNumber: String?
)
