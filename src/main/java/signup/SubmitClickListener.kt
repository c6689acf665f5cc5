/*
 * Handles sign-up button clicks by type. With 0, it reads every presenter value and starts sign-up
 * through the parent view model. With any other value, it validates the form in a fixed order and,
 * for the first failing field, scrolls to it, shakes it, focuses it and plays reject haptic
 * feedback.
 */
package signup

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import auth.signup.state.SignUpViewModel2
import com.elnono.tenants.tenantname.ui.customViews.DefaultSwitch
import app.analytics.AnalyticsTracker
import ui.ViewUtils
import app.checkout.bill.ContactValidator.Companion.value

class SubmitClickListener(
    val view: SignUpFragment,
    val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The onClick parameter shadows the fragment property, so this.view selects the
                // fragment.
                with(this.view) {
                    val referralCode = presenter.referralCode.value
                    val firstName = presenter.firstName.value
                    val lastName = presenter.lastName.value
                    val credential = presenter.credential.value
                    // Sign-up starts only when a credential is present, but the haptic feedback
                    // below plays either way.
                    if (credential != null) {
                        val password = presenter.password.value
                        val repeatPassword = presenter.repeatPassword.value
                        val agreedToData = presenter.agreedToData.value
                        val agreedToMarketing = presenter.agreedToMarketing.value
                        // The presenter's parent must be a SignUpViewModel2, or this cast throws
                        // ClassCastException.
                        val parentPresenter = presenter.parentPresenter as SignUpViewModel2
                        parentPresenter.observeResult(
                            parentPresenter.signUpFlowManager.signUp(
                                referralCode,
                                firstName,
                                lastName,
                                credential,
                                password,
                                repeatPassword,
                                agreedToData,
                                agreedToMarketing
                            )
                        )
                    }
                    binding.submitButton.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY
                    )
                }
            }

            else -> {
                with(this.view) {
                    val contactValidator = presenter.contactValidator
                    // The credential is formatted by the contact validator before it is checked,
                    // so validation and logging see the formatted value.
                    val credential = presenter.credential.value?.transform { contactValidator.format(it) }
                    val validationManager = presenter.validationManager
                    // The first matching branch wins, so with a blank first name and a bad
                    // password only FIRST_NAME is reported.
                    val invalidField = when {
                        presenter.firstName.value?.trim().isNullOrBlank() -> SignUpField.FIRST_NAME
                        presenter.lastName.value?.trim().isNullOrBlank() -> SignUpField.LAST_NAME
                        !validationManager.isCredentialValid(credential) -> SignUpField.CREDENTIAL
                        !validationManager.contactValidator.isValidPassword(presenter.password.value) ->
                            SignUpField.PASSWORD

                        !validationManager.passwordsMatch(
                            presenter.password.value,
                            presenter.repeatPassword.value
                        ) -> SignUpField.REPEAT_PASS

                        !presenter.agreedToData.value -> SignUpField.USE_DATA
                        else -> null
                    }
                    // Logs only the first three characters of the formatted credential, and only
                    // for credential failures where phone input is supported or required.
                    if (
                        invalidField == SignUpField.CREDENTIAL &&
                        (contactValidator.supportsPhone() || contactValidator.requiresPhone()) &&
                        credential != null
                    ) {
                        AnalyticsTracker.logEvent(
                            "Registration_Invalid_Phone",
                            "prefix" to credential.value.take(3)
                        )
                    }
                    if (invalidField != null) {
                        // Maps the failing field to the view to scroll to, shake and focus.
                        val field: View = when (invalidField) {
                            SignUpField.FIRST_NAME -> binding.firstNameInputLayout
                            SignUpField.LAST_NAME -> binding.lastNameInputLayout
                            SignUpField.CREDENTIAL -> binding.credentialInputLayout
                            SignUpField.PASSWORD -> binding.passwordInputLayout
                            SignUpField.REPEAT_PASS -> binding.repeatPasswordInputLayout
                            SignUpField.USE_DATA -> binding.agreementsLayout.dataSwitch as DefaultSwitch
                        }
                        // scroll to the first invalid field, then shake it
                        AnimatorSet().apply {
                            playSequentially(
                                ObjectAnimator.ofInt(
                                    binding.scrollView,
                                    "scrollY",
                                    field.top +
                                            (field.parent as ViewGroup).top -
                                            ViewUtils.dpToPx(16f, resources).toInt()
                                ),
                                ViewUtils.createShakeAnimator(field, 300L, 0f, 2)
                            )
                        }.start()
                        field.requestFocus()
                        field.performHapticFeedback(HapticFeedbackConstants.REJECT)
                    }
                }
            }
        }
    }
}
