package signup

import app.login2.Credential2
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import io.reactivex.internal.operators.single.SingleDoOnError

/**
 * Sends the sign-up form: the names, the credential and both passwords with the two consents.
 * A referral code the user typed is kept as the pending referral of the device, to be claimed for
 * the new account. The result is the manager's sign-up flow, which ends with its error handling.
 */
fun SignUpFlowManager.signUp(
    referralCode: String?,
    firstName: String?,
    lastName: String?,
    credential: Credential2?,
    password: String?,
    repeatPassword: String?,
    agreedToData: Boolean?,
    agreedToMarketing: Boolean?,
): SingleDoOnError<*> {
    if (!referralCode.isNullOrBlank()) {
        storageHelper.setRefCode(referralCode.trim())
    }
    return createSignUpFlow(
        firstName = firstName,
        lastName = lastName,
        newCredential = credential,
        password = password,
        confirmPassword = repeatPassword,
        marketing = agreedToMarketing,
        terms = agreedToData,
    ) as SingleDoOnError<*>
}
