package app.bill

/**
 * The share of a bill the user is paying. The whole bill is paid when there are no
 * [selectedItems] and no [customSplits]; [amount] is what the share comes to before the payment.
 */
data class BillState(
    val selectedItems: List<*>? = null,
    val customSplits: List<*>? = null,
    val amount: Double = 0.0,
)
