package items

/**
 * One line of an order as listed on the order screens: [quantity] x [name], the chosen modifiers
 * summed up in [modifierSummary], and the line's [price] in [currency].
 */
data class OrderItemRow(
    val id: String?,
    val quantity: Int,
    val name: String?,
    val modifierSummary: String?,
    val price: Double,
    val currency: String?,
)
