package screens

/** A screen driven by a presenter that shows its messages in the standard dialog. */
interface ViewHost {
    val presenter: Any

    fun getString(resId: Int): String

    /** Shows [message] in the standard error dialog (default title and button). */
    fun showDialogWithDefaults(message: String?)
}
