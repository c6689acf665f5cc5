package com.elnono.payments.base.payment_method_manager

/** Lets the user add or pick a way to pay. */
interface PaymentMethodManager {

    /** The user left the payment method flow without choosing; callers show no error for it. */
    class CanceledError : RuntimeException("Payment method selection canceled")
}
