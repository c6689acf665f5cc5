/*
 * Sends the form once the validation flow allows it. The name, consent and birthdate are read a
 * single time and passed to UpdateUserDetailsJob on the main thread. Consent counts only when PAT
 * is enabled.
 */
package app.signup.google

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SignUpValidationObserver(private val viewModel: GoogleSignInViewModel) {

    suspend fun observe() {
        if (viewModel.validationFlow.first() != true) return
        val latestName = viewModel.nameFlow.value
        val latestPatConsent = viewModel.consentFlow.value && viewModel.configDataManager.isPatEnabled()
        val latestBirthdate = viewModel.birthDateFlow.value
        withContext(Dispatchers.Main) {
            UpdateUserDetailsJob(viewModel, latestPatConsent, latestBirthdate, latestName).run()
        }
    }
}
