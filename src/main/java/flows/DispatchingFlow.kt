package flows

import app.login2.Credential2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import signup.SignUpViewModel2

/**
 * The sign-up form's derived checks, by [kind]; [source] and [extra] are cast to what the kind
 * expects when the flow is collected.
 */
class DispatchingFlow(val kind: Int, val source: Any?, val extra: Any?) : Flow<Boolean> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        when (kind) {
            // Whether each credential entered is a valid login (null is never valid).
            10 -> {
                val viewModel = extra as SignUpViewModel2
                (source as Flow<Credential2?>).collect {
                    collector.emit(viewModel.signUpValidationManager.isCredentialValid(it))
                }
            }
            // Whether each repeated password equals the password given as extra.
            15 -> (source as Flow<String>).collect { collector.emit(it == extra as String) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
