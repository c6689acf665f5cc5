package app.checkout.flow

/**
 * A handler that the start-order screen's chains run on [presenter]; [kind] names the call site.
 * Kind 8: a failed request, handed to the presenter's start error handling.
 */
class PresenterFunction(private val presenter: StartOrderPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            8 -> presenter.handleStartError(value as Throwable)
            else -> throw IllegalArgumentException("Unknown presenter function kind $kind")
        }
    }
}
