package app.callbacks

/**
 * A failure of the add-credential sheet shown on the attached sheet, by [kind]: 0 is a check of
 * the entered code or credential that failed before any request was made.
 */
class ErrorEvent(
    private val kind: Int,
    private val error: Throwable,
    private val viewModel: AddCredentialViewModel,
) : (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> (view as AddSecondaryCredentialFragment).showErrorMessage(error)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
        return Unit
    }
}
