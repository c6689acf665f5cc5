package app.signup.google

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sign-up tap of [dialog], run in a coroutine: sends the form once the current input is valid.
 * [completion] is the continuation the launching code hands over, null when started fresh.
 */
class SignInLaunchTask(
    private val dialog: GoogleSignInDialog,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SignUpValidationObserver(dialog.viewModel).observe()
    }
}
