/*
 * Turns a failure into an error message on the sign-up screen: invoke casts the view to
 * SignUpActivity and calls showError. Kinds 0 to 2 show the throwable's message, or a resource
 * string when the message is null. Any other kind first cancels the analytics manager's
 * inputState. It then picks a separate string when the error is a RestError with code 422.
 */
package auth.signup.state

import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.dorvono.peppersdk.model.error.RestError

class ErrorAction(
    private val error: Throwable,
    private val viewModel: SignUpViewModel2,
    private val kind: Int,
) : Function1<SignUpView, Unit> {

    /**
     * The two-argument form fixes kind at 3, so it always takes the 422-aware branch.
     */
    constructor(viewModel: SignUpViewModel2, error: Throwable) : this(error, viewModel, 3)

    override fun invoke(responseBuilder: SignUpView) {
        when (kind) {
            0, 1, 2 -> {
                val v = viewModel
                val err = error
                val msg = err.message ?: v.resourceManager.getString(2131886800)
                (responseBuilder as SignUpActivity).showError(msg)
            }
            else -> {
                val v = viewModel
                val err = error
                v.signUpAnalyticsManager.inputState?.cancel()
                val msg = when {
                    err is RestError && err.code == 422 -> v.resourceManager.getString(2131886815)
                    else -> err.message ?: v.resourceManager.getString(2131886800)
                }
                (responseBuilder as SignUpActivity).showError(msg)
            }
        }
    }
}
