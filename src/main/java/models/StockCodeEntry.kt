package models

/** A stock code of the order being built: its id, its label, and the description the user gave it. */
data class StockCodeEntry(val id: String, val label: String, val description: String)
