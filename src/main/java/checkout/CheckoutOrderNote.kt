package checkout

/**
 * One order note row; a null or blank content hides the description view.
 */
data class CheckoutOrderNote(
    val title: String,
    val description: String,
    val content: String?
) {
    /** The hint shown in the note's empty text field: its description. */
    val hint: String get() = description

    /** The note's text so far: its content. */
    val text: String? get() = content
}
