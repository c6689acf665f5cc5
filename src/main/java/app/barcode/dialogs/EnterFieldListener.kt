package app.barcode.dialogs

/** Receives what the user does in an [EnterFieldDialog]. */
interface EnterFieldListener {
    /** The main button was tapped with acceptable input. */
    fun onActionClicked()

    /** The secondary (close) button was tapped. */
    fun onCloseClicked()

    /** A value was entered and accepted; the dialog closes afterwards. */
    fun onValueEntered(value: String)
}
