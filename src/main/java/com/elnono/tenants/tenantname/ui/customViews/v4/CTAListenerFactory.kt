package com.elnono.tenants.tenantname.ui.customViews.v4

/** The home CTA click handlers' own types. */
object CTAListenerFactory {
    /** Types of the external-loyalty award click. */
    object handleAwardExternalLoyaltyClick {
        /**
         * Ends the award click when the user leaves the add-credential step without a credential;
         * the click's error handler ignores it, so no message is shown.
         */
        class AddCredentialException(message: String? = null) : RuntimeException(message)
    }
}
