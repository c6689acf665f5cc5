package checkout

/**
 * One order note row; a null or blank content hides the description view.
 */
data class CheckoutOrderNote(
    val title: String,
    val description: String,
    val content: String?
)
