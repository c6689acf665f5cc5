/*
 * Shows a login error on the fragment, kind 0 in its own error dialog and any other kind in the
 * default dialog; a null message falls back to a generic string.
 */
package app.login

import app.ui.showDialogWithDefaults

import com.elnono.tenants.tenantname.R

class ErrorMessageHandler(private val error: Throwable, private val presenter: VerificationPresenter, private val kind : Int) :
    (LoginFragment) -> Unit {
    override fun invoke(fragment: LoginFragment) {
        when(kind){
            0 -> fragment.showErrorDialog(error.message ?: presenter.resourceManager.getString(R.string.generic_error_message))
            else -> fragment.showDialogWithDefaults(error.message ?: presenter.resourceManager.getString(R.string.generic_error_message))
        }
    }
}
