/*
 * Carries only a message: its single constructor passes its string argument, named location, to
 * AppRuntimeException.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.AppRuntimeException;

public final class StartOrderInputDialogPresenter$OrderStartException$TableNumberValidationFailedException extends AppRuntimeException {
    public StartOrderInputDialogPresenter$OrderStartException$TableNumberValidationFailedException(final String location) {
        super(location);
    }
}
