package app.menu

/** Size of the basket for its summary card: [count] items worth [total] in the tenant's currency. */
data class PriceSummary(val count: Int, val total: Double) {
    /** The summary's worth; the same as [total]. */
    val price: Double get() = total
}
