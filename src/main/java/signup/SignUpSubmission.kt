package signup

import app.login2.Credential2
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnError
import checkin.SignUpFlowFunction
import checkin.SignUpState2
import com.elnono.tenants.tenantname.managers.SignUpManager
import common.ValueHolder
import timber.log.Timber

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
    ).flatMap { register(referralCode) }
        .doOnError { Timber.tag("SignUpFlowManager").d(it, "sign-up refused") } as SingleDoOnError<*>
}

/**
 * Registers the account from the form the check has just kept ([SignUpFlowManager.signUpData]):
 * the password is the credential's secret, and a typed [referralCode] is claimed once it succeeds.
 */
fun SignUpFlowManager.register(referralCode: String?): Single<*> {
    val data = signUpData ?: return Single.error<Any>(SignUpManager.SignUpError.FormError())
    val state = SignUpState2(
        data.firstName,
        data.lastName,
        data.credential,
        data.password,
        data.terms,
        data.marketing,
        data.dob,
        referralCode?.trim()?.takeIf { it.isNotEmpty() },
    )
    return SignUpFlowFunction(this, state, 1).invoke(ValueHolder<Throwable>(null)) as Single<*>
}
