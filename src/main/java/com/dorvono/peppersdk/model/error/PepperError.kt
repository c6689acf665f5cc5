package com.dorvono.peppersdk.model.error

/**
 * An error with a message fit to show the user, optionally caused by a network or server error, for
 * example. Made with its message alone it has no cause yet, which may be set later (initCause).
 */
open class PepperError : RuntimeException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)

    companion object {
        /** Error code of a sign-up rejected because the date of birth is required. */
        const val SIGN_UP_DOB_MISSING = "SIGN_UP_DOB_MISSING"

        /** Error code of a sign-up for a credential that already has an account. */
        const val SIGN_UP_ALREADY_EXISTS = "SIGN_UP_ALREADY_EXISTS"
    }
}
