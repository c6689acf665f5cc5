/*
 * Order-start error whose only data is the location string, handed to AppRuntimeException as its
 * message; it adds no fields.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.AppRuntimeException;

/**
 * Failed to apply location context
 */
public final class StartOrderInputDialogPresenter$OrderStartException$ApplyLocationContextFailed extends AppRuntimeException {
    public StartOrderInputDialogPresenter$OrderStartException$ApplyLocationContextFailed(final String location) {
        super(location);
    }
}
