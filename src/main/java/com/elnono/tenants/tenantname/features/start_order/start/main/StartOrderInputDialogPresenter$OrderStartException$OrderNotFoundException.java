/*
 * Order-start error that keeps the order id in a public final field apart from the message, so a
 * catcher can read it without parsing text.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.AppRuntimeException;

/**
 * Order was not found for id
 */
public final class StartOrderInputDialogPresenter$OrderStartException$OrderNotFoundException extends AppRuntimeException {
    public final String orderId;

    public StartOrderInputDialogPresenter$OrderStartException$OrderNotFoundException(
            final String orderId,
            final String message
    ) {
        super(message);
        this.orderId = orderId;
    }
}
