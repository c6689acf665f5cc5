/*
 * Holds a checkout's amounts; BillLinesMapper reads only toPay, to cap award quantities.
 */
package app.checkout3

data class CheckoutTotals(
    val cost: Double,
    val discounts: Double?,
    val charges: Double?,
    val taxToAdd: List<Any?>?,
    val payments: Double?,
    val tip: Double,
    val giftCardPayment: Double?,
    val subTotal: Double,
    val toPay: Double,
    val remainingBalance: Double?,
)
