package com.dorvono.peppersdk.model.error

/**
 * An error with a message fit to show the user, optionally caused by [cause] (a network or server
 * error, for example).
 */
open class PepperError @JvmOverloads constructor(message: String?, cause: Throwable? = null) :
    RuntimeException(message, cause) {

    companion object {
        /** Error code of a sign-up rejected because the date of birth is required. */
        const val SIGN_UP_DOB_MISSING = "SIGN_UP_DOB_MISSING"

        /** Error code of a sign-up for a credential that already has an account. */
        const val SIGN_UP_ALREADY_EXISTS = "SIGN_UP_ALREADY_EXISTS"
    }
}
