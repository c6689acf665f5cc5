package rows

/** A summary line of an order, such as its discounts or total, in [currency]. */
data class TotalRow(val amount: Double, val title: String, val currency: String?)
