/*
 * Applies one Boolean state flow to the sign-up views, with type choosing which: 0 maps form
 * validity onto the submit button and its helper text, 1 maps whether the passwords match onto the
 * repeat-password error, and any other value maps credential validity onto the credential error.
 */
package signup

import com.elnono.tenants.tenantname.R
import kotlinx.coroutines.flow.FlowCollector
import ui.ViewUtils

class SignUpStateCollector(
    val view: SignUpFragment,
    val type: Int,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        when (type) {
            0 -> {
                val isFormValid = value
                with(view) {
                    binding.submitButton.isEnabled = isFormValid
                    // The helper is visible exactly while the button is disabled.
                    ViewUtils.setVisible(binding.submitHelper, !isFormValid)
                }
            }

            1 -> {
                val isPasswordsMatches = value
                with(view) {
                    // Clearing both isErrorEnabled and error removes the message and its reserved
                    // space.
                    if (isPasswordsMatches) {
                        binding.repeatPasswordInputLayout.isErrorEnabled = false
                        binding.repeatPasswordInputLayout.error = null
                    } else {
                        binding.repeatPasswordInputLayout.isErrorEnabled =
                            true
                        binding.repeatPasswordInputLayout.error =
                            getString(R.string.error_repeat_password)
                    }
                }
            }

            else -> {
                val isInputError = value
                with(view) {
                    // A blank credential never shows the error, so an empty field is not flagged
                    // until the user types.
                    if (!isInputError && !binding.credentialEditText.text.isNullOrBlank()) {
                        binding.credentialInputLayout.isErrorEnabled = true
                        binding.credentialInputLayout.error =
                            resourceManager.getString(R.string.sign_up_error_invalid_phone_email)
                    } else {
                        binding.credentialInputLayout.isErrorEnabled = false
                        binding.credentialInputLayout.error = null
                    }
                }
            }
        }
    }
}
