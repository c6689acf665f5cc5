/*
 * Order-start error with a message and a public recoverable flag that the sole constructor always
 * sets to false.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.AppRuntimeException;

/**
 * Failed to start OTT order
 */
public final class StartOrderInputDialogPresenter$OrderStartException$OTTStartException extends AppRuntimeException {
    public final boolean recoverable;

    public StartOrderInputDialogPresenter$OrderStartException$OTTStartException(final String message) {
        super(message);
        this.recoverable = false;
    }
}
