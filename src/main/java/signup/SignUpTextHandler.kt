/*
 * Routes text changes from one sign-up field, chosen by type, into the matching presenter value
 * and marks that field as changed in the analytics manager.
 */
package signup

import app.login2.EmailCredential
import app.login2.PhoneCredential

class SignUpTextHandler(
    val view: SignUpFragment,
    val type: Int,
) : Function1<String?, Unit> {
    override fun invoke(text: String?) {
        when (type) {
            0 -> {
                // For a phone, null text clears the credential; every other branch that stores
                // text uses requireNotNull and throws IllegalArgumentException on null.
                view.presenter.credential.value = text?.let { PhoneCredential(it) }
            }

            1 -> {
                view.presenter.credential.value = EmailCredential(requireNotNull(text))
            }

            2 -> {
                view.presenter.firstName.value = requireNotNull(text)
                view.signUpAnalyticsManager.firstNameChanged = true
            }

            3 -> {
                view.presenter.lastName.value = requireNotNull(text)
                view.signUpAnalyticsManager.lastNameChanged = true
            }

            4 -> {
                // Only records the change for analytics; the text itself is not stored here.
                view.signUpAnalyticsManager.credentialChanged = true
            }

            5 -> {
                view.presenter.password.value = requireNotNull(text)
                view.signUpAnalyticsManager.passwordChanged = true
            }

            6 -> {
                view.presenter.repeatPassword.value = requireNotNull(text)
                view.signUpAnalyticsManager.repeatPasswordChanged = true
            }

            else -> {
                // Types 7 and above all land here and update the referral code.
                view.presenter.referralCode.value = requireNotNull(text)
                view.signUpAnalyticsManager.referralCodeChanged = true
            }
        }
    }
}
