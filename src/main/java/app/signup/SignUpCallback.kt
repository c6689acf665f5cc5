/*
 * A single-argument callback type whose companion builders connect the secondary-credential
 * fragment to SignUpPresenter state and to the error shown on its input layout. Each builder
 * ignores its receiver and returns a new callback. The setters cast the fragment's presenter to
 * SignUpPresenter and throw if it is another type.
 */
package app.signup

import app.login2.EmailCredential

import com.elnono.tenants.tenantname.R

internal fun interface SignUpCallback<T> : (T) -> Unit {
    companion object {
        /**
         * Stores the normalized input in emailCredential, which recomputes the presenter's
         * formValidity.
         */
        fun SignUpCallback<String>.setEmail(secondaryCredentialFragment: SecondaryCredentialFragment): SignUpCallback<String> {
            return SignUpCallback { email ->
                val signUpPresenter = secondaryCredentialFragment.presenter as SignUpPresenter

                val normalizedEmail = signUpPresenter.credentialUtils.normalize(email)

                signUpPresenter.emailCredential.value = EmailCredential(normalizedEmail)
            }
        }

        /**
         * Same flow as setEmail, but writes phoneCredential.
         */
        fun SignUpCallback<String>.setPhone(secondaryCredentialFragment: SecondaryCredentialFragment): SignUpCallback<String> {
            return SignUpCallback { phone ->
                val signUpPresenter = secondaryCredentialFragment.presenter as SignUpPresenter
                val normalizedPhone = signUpPresenter.credentialUtils.normalize(phone)
                signUpPresenter.phoneCredential.value = EmailCredential(normalizedPhone)
            }
        }

        /**
         * The error state changes only on transitions: a valid value clears an error only if one
         * is shown, and an invalid value sets text only when no error is shown yet. Email login
         * types get the email message and phone types the phone message. requireContext throws if
         * the fragment is detached.
         */
        fun SignUpCallback<Boolean>.clearErrorIfValid(secondaryFragment: SecondaryCredentialFragment): SignUpCallback<Boolean> {
            return SignUpCallback { isValid ->
                val credentialLayout = secondaryFragment.binding.subHeaderLayout

                if (isValid) {
                    if (credentialLayout.isErrorEnabled) {
                        credentialLayout.error = null
                        credentialLayout.isErrorEnabled = false
                    }
                    // If no error was previously shown, do nothing.
                } else {
                    if (!credentialLayout.isErrorEnabled) {
                        credentialLayout.isErrorEnabled = true
                        val errorText = when (secondaryFragment.credentialUtils.loginType) {
                            LoginType.BOTH, LoginType.EMAIL -> secondaryFragment.requireContext().getString(R.string.signup_credentials_email_v2_error)
                            LoginType.PHONE, LoginType.INTERNATIONAL_PHONE -> secondaryFragment.requireContext().getString(R.string.signup_credentials_phone_v2_error)
                        }
                        credentialLayout.error = errorText
                    }
                }
            }
        }
    }
}
