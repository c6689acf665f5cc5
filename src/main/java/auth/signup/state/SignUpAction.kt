/*
 * Routes sign-up results and errors to the view model by kind: invoke casts the argument to the
 * type each kind expects and calls the matching handler. A handler either sets stateFlow.value to
 * the next form step or dispatches another action, so one result can chain several steps. Those
 * actions are often a new SignUpAction, ErrorAction or UiCallbackFunction. The activation handler
 * also claims a stored referral code once and resets the analytics input state before finishing.
 * The companion holds two ready-made lambdas that show credential errors on SignUpActivity.
 */
package auth.signup.state

import app.analytics.AnalyticsTracker
import app.errors.ErrorViewAction
import app.functions.UiCallbackFunction
import app.passwordreset.RxCallbackAdapter
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.managers.SignUpManager
import com.dorvono.peppersdk.model.users.UserActivateResponse
import com.dorvono.peppersdk.model.users.UserCredential
import com.dorvono.peppersdk.model.users.UserRegistrationResponse
import io.reactivex.internal.functions.Functions

class SignUpAction(
    private val viewModel: SignUpViewModel2,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> invoke0(arg as Throwable)
            1 -> invoke1(arg as SignUpView)
            2 -> invoke2(arg as SignUpView)
            3 -> invoke3(arg as Throwable)
            4 -> invoke4(arg as UserActivateResponse)
            5 -> invoke5(arg as Throwable)
            6 -> invoke6(arg as Boolean)
            7 -> invoke7(arg as SignUpView)
            8 -> invoke8(arg as SignUpView)
            9 -> invoke9(arg as UserCredential)
            10 -> invoke10(arg as Throwable)
            else -> invokeRegistered(arg as UserRegistrationResponse)
        }
    }

    /**
     * Each SignUpManager.SignUpError subtype gets its own follow-up. A form error dispatches
     * UiCallbackFunction(28), and a missing date of birth dispatches kind 1 to open that form. A
     * pending account hands its credential to PendingAccountAction, and a credential validation
     * error goes to ErrorViewAction with 13. Any other throwable is shown through ErrorAction kind
     * 0.
     */
    private fun invoke0(arg: Throwable) {
        val v = viewModel
        val e = arg
        if (e is SignUpManager.SignUpError) {
            when (e) {
                is SignUpManager.SignUpError.FormError -> {
                    v.dispatch(UiCallbackFunction(28))
                }
                is SignUpManager.SignUpError.DOBRequired -> {
                    v.dispatch(SignUpAction(v, 1))
                }
                is SignUpManager.SignUpError.PendingAccount -> {
                    val c2 = e.credential
                    v.dispatch(PendingAccountAction(c2, v))
                }
                is SignUpManager.SignUpError.ActivationResentTimeoutHit -> {
                    // nothing is shown for this case
                }
                is SignUpManager.SignUpError.CredentialValidationError -> {
                    v.dispatch(ErrorViewAction(e, 13))
                }
            }
        } else {
            v.dispatch(ErrorAction(e, v, 0))
        }
    }

    private fun invoke1(arg: SignUpView) {
        viewModel.stateFlow.value = DateOfBirthForm(null)
    }

    private fun invoke2(arg: SignUpView) {
        viewModel.stateFlow.value = ActivationForm
    }

    private fun invoke3(arg: Throwable) {
        viewModel.dispatch(ErrorAction(arg, viewModel, 2))
    }

    /**
     * Handles a UserActivateResponse: it may claim a referral, then either moves on to the
     * secondary credential step or finishes.
     */
    private fun invoke4(arg: UserActivateResponse) {
        val v = viewModel
        val sh = v.storageHelper
        // Reads the referral code saved under pepper_ref_code; a missing or blank value skips the
        // claim entirely.
        val sanitizedRefCode = sh.preferences.getString("pepper_ref_code", "")
        if (sanitizedRefCode != null && !sanitizedRefCode.isBlank()) {
            // the stored referral code is claimed only once
            sh.setRefCode(null)
            // The stored code is cleared before the claim starts. The claim's events are only
            // logged through MenuAction kinds 1 to 3, and both subscribe consumers are empty, so a
            // failed claim does not hold up sign-up. The !! throws if claimReferral returns null.
            val single = v.sdkHelper.claimReferral(sanitizedRefCode)!!
            single
                .doOnSubscribe(RxCallbackAdapter(25, MenuAction(1)))
                .doOnSuccess(RxCallbackAdapter(27, MenuAction(2)))
                .doOnError(RxCallbackAdapter(28, MenuAction(3)))
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        }
        val manager = v.signUpAnalyticsManager
        // When no secondary credential is needed, the input state is cancelled and cleared and
        // UiCallbackFunction(29) is dispatched. invoke9 finishes with these same steps.
        if (v.credentialUtils.needsSecondaryCredential()) {
            v.stateFlow.value = SecondaryCredential
        } else {
            manager.inputState?.cancel()
            manager.inputState = null
            v.dispatch(UiCallbackFunction(29))
        }
    }

    private fun invoke5(arg: Throwable) {
        // This constructor gives ErrorAction kind 3, which cancels analytics input and treats a
        // RestError with code 422 separately.
        viewModel.dispatch(ErrorAction(viewModel, arg))
    }

    private fun invoke6(arg: Boolean) {
        // Submits only when the argument is true; false does nothing.
        if (arg) viewModel.submitSignUp()
    }

    private fun invoke7(arg: SignUpView) {
        val v = viewModel
        // Picks the message by the ordinal of the current credential step. Ordinals 0 and 2 share
        // one string, and any other ordinal throws NoWhenBranchMatchedException.
        val m = when (v.credentialUtils.currentStep().ordinal) {
            0 -> v.resourceManager.getString(2131886817)
            1 -> v.resourceManager.getString(2131886818)
            2 -> v.resourceManager.getString(2131886817)
            else -> throw NoWhenBranchMatchedException()
        }
        (arg as SignUpActivity).showError(m)
    }

    private fun invoke8(arg: SignUpView) {
        val v = viewModel
        // Same mapping by ordinal as invoke7, but with a different pair of strings.
        val m = when (v.credentialUtils.currentStep().ordinal) {
            0 -> v.resourceManager.getString(2131886852)
            1 -> v.resourceManager.getString(2131886854)
            2 -> v.resourceManager.getString(2131886852)
            else -> throw NoWhenBranchMatchedException()
        }
        (arg as SignUpActivity).showError(m)
    }

    private fun invoke9(cred: UserCredential) {
        val credential = cred
        // Logs date-of-birth success, then finishes the same way invoke4 does when no secondary
        // credential is needed.
        AnalyticsTracker.logEvent("PreLogin_DOB_Success")
        val manager = viewModel.signUpAnalyticsManager
        manager.inputState?.cancel()
        manager.inputState = null
        viewModel.dispatch(UiCallbackFunction(29))
    }

    private fun invoke10(arg: Throwable) {
        AnalyticsTracker.logEvent("PreLogin_Secondary_Credential_Error")
        // Error kind 1 shows the throwable's message or the resource string, without the 422
        // check.
        viewModel.dispatch(ErrorAction(arg, viewModel, 1))
    }

    private fun invokeRegistered(arg: UserRegistrationResponse) {
        // A successful registration moves to the activation form by dispatching kind 2, which sets
        // ActivationForm.
        viewModel.dispatch(SignUpAction(viewModel, 2))
    }

    companion object {

        /**
         * Tells the sign-up screen the secondary credential is not a login the tenant accepts; the
         * message names the email unless the tenant takes phone numbers only.
         */
        val WrongSecondaryCredential: (Any?) -> Unit = { view ->
            val activity = view as SignUpActivity
            val phoneOnly = (activity.presenter as SignUpViewModel2).credentialUtils.currentStep() == app.checkout.bill.CredentialType.PHONE
            activity.showError(
                activity.getString(
                    if (phoneOnly) com.elnono.tenants.tenantname.R.string.signup_credentials_phone_v2_error
                    else com.elnono.tenants.tenantname.R.string.signup_credentials_email_v2_error
                )
            )
        }

        /** Tells the sign-up screen the secondary credential and its confirmation differ. */
        val DifferentCredentials: (Any?) -> Unit = { view ->
            val activity = view as SignUpActivity
            activity.showError(activity.getString(com.elnono.tenants.tenantname.R.string.signup_credentials_mismatch_error))
        }
    }
}
