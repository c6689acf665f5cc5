/*
 * Keeps the two entries of the secondary-credential form as state flows, derives whether they form
 * a valid pair, and on submit checks them and issues an add-credential request. Checks and
 * requests go through the parent SignUpViewModel2: failures are dispatched as SignUpAction values,
 * and the request's subscription is added to the parent's disposables, which own its lifecycle.
 */
package app.signup

import app.base.BasePresenter

import com.elnono.tenants.tenantname.R
import app.checkout.bill.ContactValidator
import app.util2.CombinedStateFlow
import app.login2.Credential2
import app.login2.EmailCredential
import app.login2.PhoneCredential
import auth.signup.state.SignUpAction
import auth.signup.state.SignUpViewModel2
import com.elnono.tenants.tenantname.managers.SignUpManager.SignUpError
import com.elnono.tenants.tenantname.managers.SignUpValidationManager
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow

class SignUpPresenter(
    val validationManager: SignUpValidationManager,
    private val parentPresenter: SignUpViewModel2,
    val credentialUtils : ContactValidator,
) : BasePresenter(1) {

    /**
     * Both flows are written by the SignUpCallback setters as the user types.
     */
    val emailCredential = MutableStateFlow<Credential2?>(null)
    val phoneCredential = MutableStateFlow<Credential2?>(null)
    /**
     * True only when both entries are set and equal, as when the second field repeats the first.
     */
    val formValidity = CombinedStateFlow(emailCredential, phoneCredential) { email, phone ->
        email != null && phone != null && email == phone
    }
    /**
     * Returns silently if either entry is still null. An invalid login dispatches
     * WrongSecondaryCredential; unequal entries dispatch DifferentCredentials. Only after both
     * checks pass is a request sent.
     */
    fun submit() {
        val emailData = emailCredential.value ?: return
        val phoneData = phoneCredential.value ?: return

        val signUpViewModel = parentPresenter as SignUpViewModel2
        val parentCredentialUtils = signUpViewModel.credentialUtils
        if (!parentCredentialUtils.isValidLogin(emailData)) {
            signUpViewModel.dispatch(SignUpAction.WrongSecondaryCredential)
            return
        }
        if (!parentCredentialUtils.isValidLogin(emailData) || emailData != phoneData) {
            signUpViewModel.dispatch(SignUpAction.DifferentCredentials)
            return
        }

        // Dispatch the add-credential request.
        val signUpCall = when (parentCredentialUtils.loginType) {
            LoginType.BOTH, LoginType.EMAIL -> {
                if (emailData is EmailCredential) {
                    signUpViewModel.sdkHelper.addEmailCredential(
                        emailData.value,
                        true,
                        signUpViewModel.dialogHelper.createDialog(R.string.loading_checkCredentials)
                    )
                } else {
                    Single.error(SignUpError.FormError())
                }
            }
            LoginType.PHONE, LoginType.INTERNATIONAL_PHONE -> {
                if (emailData is PhoneCredential) {
                    signUpViewModel.sdkHelper.addMobileCredential(
                        emailData.value,
                        true,
                        signUpViewModel.dialogHelper.createDialog(R.string.loading_checkCredentials)
                    )
                } else {
                    Single.error(SignUpError.FormError())
                }
            }
            // The credential checks give only email, phone or both as the login type.
            else -> Single.error(SignUpError.FormError())
        }
        // Success and errors are routed to the parent's listeners.
        val disposable = signUpCall!!.subscribe(
            signUpViewModel.getSuccessListener(),
            signUpViewModel.getErrorListener()
        )
        signUpViewModel.disposables.add(disposable)
    }
}
