package app.passwordreset

import app.views.DialogHost

/**
 * The button of the password-reset screen's alert: leaves the screen once the alert is read. With
 * [finishWhenLast] the hosting activity is finished when the screen is the last one. [kind] names
 * the call site.
 */
class DialogDismissHandler(
    private val finishWhenLast: Boolean,
    private val host: DialogHost,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        host.popCurrent(finishWhenLast)
    }
}
