/*
 * Order-start error that holds the MultiCaseAction given to it in a public final field for
 * catchers to read; the constructor takes the message first, then that action.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.MultiCaseAction;
import app.checkout.flow.AppRuntimeException;

/**
 * User should provide payment method
 */
public final class StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException extends AppRuntimeException {
    public final MultiCaseAction paymentMethod;

    public StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException(
            final String message,
            final MultiCaseAction paymentMethod
    ) {
        super(message);
        this.paymentMethod = paymentMethod;
    }
}
