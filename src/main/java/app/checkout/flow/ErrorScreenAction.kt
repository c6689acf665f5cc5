package app.checkout.flow

/**
 * Shows [message] as the start-order dialog's error, run through [StartOrderPresenter.onView].
 * Kind 1: the error can't be fixed from the dialog (no retry offered); any other kind offers a
 * retry.
 */
class ErrorScreenAction(private val message: String?, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        (view as StartOrderInputDialog).showErrorDialog(message, kind != 1)
        return Unit
    }
}
