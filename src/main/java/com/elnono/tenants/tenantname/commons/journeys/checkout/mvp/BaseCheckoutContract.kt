package com.elnono.tenants.tenantname.commons.journeys.checkout.mvp

class BaseCheckoutContract {
    /**
     * A checkout condition that failed before the order was sent. Sealed, so the presenter's
     * error handler covers every case: each one but [InvalidState] shows its own message.
     */
    sealed class CheckoutConditionError(message: String) : RuntimeException(message) {
        class TipUpdateRequested : CheckoutConditionError("Tip update requested")
        class TransactionAmountTooLow : CheckoutConditionError("Transaction amount too low")
        class TransactionAmountTooHigh : CheckoutConditionError("Transaction amount too high")
        class TippingOnZeroBalanceNotAllowed : CheckoutConditionError("Tipping on zero balance not allowed")
        /** The check could not run, for example with no view attached; nothing is shown. */
        class InvalidState : CheckoutConditionError("Invalid state")
    }
}
