package com.elnono.payments.base.gpay

/** Takes the user through a Google Pay payment. */
interface GooglePayManager {

    /** The user closed the Google Pay sheet without paying; callers show no error for it. */
    class PaymentCanceledException : RuntimeException("Google Pay payment canceled")
}
