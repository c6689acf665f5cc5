/*
 * Shows an error with a retry action for REST errors with status 500 or higher, status 429 or
 * errorCode "E-WAF-0001", and for any non-REST failure. Other REST errors are ignored.
 */
package app.dispatch3

import com.dorvono.peppersdk.model.error.RestError

class LoginErrorHandler constructor(private val viewModel: LoginViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when {
            // The server's message is used, with string 2131886800 when it is null.
            error is RestError && (error.code >= 500 || error.code == 429 || error.errorCode == "E-WAF-0001") ->
                viewModel.runOnView {
                    showError(error.message ?: viewModel.resourceManager.getString(2131886800), true)
                }

            error !is RestError ->
                viewModel.runOnView { showError(viewModel.resourceManager.getString(2131886800), true) }

            else -> Unit
        }
    }
}
