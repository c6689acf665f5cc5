package com.elnono.tenants.tenantname.features.tabs.start_tab

class OpenOrDranoLioContract {
    /**
     * Sealed, so the `when` in the fragment's error handler must cover every subtype listed here.
     */
    sealed class StartTabError(override val message: String?, override val cause: Throwable?) : RuntimeException(message) {
        class OpenTabError(message: String?, cause: Throwable?) : StartTabError(message, cause)
        /**
         * The pin is kept so a retry can resend the same join request.
         */
        class DranoLioError(message: String?, val pin: String, cause: Throwable?) : StartTabError(message, cause)
        class PaymentMethodRequiredError : StartTabError("Payment Method Required", null)
        class GenericError(message: String?, cause: Throwable?) : StartTabError(message, cause)
        class UserHasTabError(val tabId: String?) : StartTabError("User Has Tab", null)
    }

    /** What the open-or-join screen asks of its presenter. */
    interface Presenter {
        /** Looks up the user's open tab at the screen's location. */
        fun fetchOpenTab()

        /** Joins the tab whose code is [pin]. */
        fun dranoLio(pin: String)

        /** Opens a new tab at the screen's location. */
        fun openTab()
    }
}
