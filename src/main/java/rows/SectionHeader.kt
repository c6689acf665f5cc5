package rows

/** Header row that opens a section of a list, e.g. the items or the totals of an order. */
data class SectionHeader(val title: String)
