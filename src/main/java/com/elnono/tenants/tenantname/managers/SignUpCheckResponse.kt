package com.elnono.tenants.tenantname.managers

import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.error.PepperStatus
import common.ValueHolder

/**
 * The answer to checking a sign-up form: [status] is OK_ when the form may be sent, otherwise
 * [errorCode] names why not (one of PepperError's sign-up codes) and [error] holds the refusal.
 */
class SignUpCheckResponse(val status: PepperStatus, val errorCode: String?, val error: Throwable?) {

    companion object {
        /** Reads the check's result, a holder of the refusal (null when the form is valid). */
        @JvmStatic
        fun from(result: Any?): SignUpCheckResponse {
            val error = (result as? ValueHolder<*>)?.value as? Throwable
            val code = when (error) {
                null -> null
                is SignUpManager.SignUpError.DOBRequired, is SignUpError.DOBRequired -> PepperError.SIGN_UP_DOB_MISSING
                is SignUpManager.SignUpError.PendingAccount, is SignUpError.PendingAccount -> PepperError.SIGN_UP_ALREADY_EXISTS
                else -> error.javaClass.simpleName
            }
            return SignUpCheckResponse(if (error == null) PepperStatus.OK_ else PepperStatus.ERROR, code, error)
        }
    }
}
