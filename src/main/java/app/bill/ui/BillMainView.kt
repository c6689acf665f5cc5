package app.bill.ui

/**
 * The bill screen as its presenter and callbacks see it. The activity hosting the bill flow
 * implements it.
 */
interface BillMainView {
    /** Shows [text] as the screen title; null clears it. */
    fun setHeaderText(text: String?)
}
