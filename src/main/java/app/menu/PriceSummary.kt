package app.menu

/** Size of the basket for its summary card: [count] items worth [total] in the tenant's currency. */
data class PriceSummary(val count: Int, val total: Double)
