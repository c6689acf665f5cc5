package com.elnono.tenants.tenantname.managers

import app.login2.Credential2

/** Sign-up of a new account; holds the errors the sign-up flow reports to its screens. */
object SignUpManager {

    /** Why a sign-up step was refused. */
    sealed class SignUpError(message: String? = null) : Exception(message) {

        /** A name is blank or the passwords are missing, too weak or don't match. */
        class FormError : SignUpError()

        /** The tenant needs a date of birth and none was given. */
        class DOBRequired : SignUpError()

        /** An account for [credential] exists but has not been activated yet. */
        class PendingAccount(val credential: Credential2?) : SignUpError()

        /** The activation message was resent too recently to be sent again. */
        class ActivationResentTimeoutHit : SignUpError()

        /** The email or phone number is not valid; [errorMessage] says why. */
        class CredentialValidationError(val errorMessage: String) : SignUpError(errorMessage)
    }
}
