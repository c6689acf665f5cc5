/*
 * Failures a sign-up can end with, thrown as RuntimeExceptions; PendingAccount carries the waiting
 * account's credential, CredentialValidationError a message, the rest nothing.
 */
package com.elnono.tenants.tenantname.managers

import app.login2.Credential2

sealed class SignUpError(message: String?) : RuntimeException(message) {
    class FormError() : SignUpError(null)
    class PendingAccount(val credential: Credential2) : SignUpError(null)
    class DOBRequired() : SignUpError(null)
    class ActivationResentTimeoutHit() : SignUpError(null)
    class CredentialValidationError(override val message: String?) : SignUpError(message)
}
