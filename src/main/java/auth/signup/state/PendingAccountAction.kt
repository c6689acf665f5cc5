package auth.signup.state

import app.login2.Credential2

/** The activation step as the sign-up activity names it when it resumes a pending account. */
typealias PendingCredentialStep = SignUpCompleted

/**
 * Run on the sign-up screen when the server reports that an account already exists for
 * [credential] and waits for its activation: the flow takes over that credential and moves on to
 * the activation step instead of the registration form.
 */
class PendingAccountAction(
    private val credential: Credential2?,
    private val viewModel: SignUpViewModel2,
) : Function1<SignUpView, Unit> {

    override fun invoke(view: SignUpView) {
        // Without the credential there is no account to activate, so the form stays.
        val credential = credential ?: return
        viewModel.signUpManager.applyPendingCredential(credential)
        viewModel.stepFlow.value = PendingCredentialStep
    }
}
