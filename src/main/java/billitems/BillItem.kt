package billitems

import app.model.PaymentItem

/**
 * One item line of the bill at checkout: its [name], its modifiers as [description], the line's
 * [price] for all [quantity] units with their modifiers, and the bill line it shows.
 */
data class BillItem(
    val name: String,
    val description: String?,
    val price: Double,
    val quantity: Int,
    val item: PaymentItem,
)
