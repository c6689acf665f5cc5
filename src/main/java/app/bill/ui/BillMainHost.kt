package app.bill.ui

/** The bill screen's presenter as the screens inside it see it: the one that reports their errors. */
interface BillMainHost {

    /** Shows [throwable] to the user, with the message [messageId] where it carries none. */
    fun showErrorDialog(messageId: Int, throwable: Throwable)
}
