/*
 * Takes no arguments and always uses the same fixed message, so catchers tell it apart by type.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.checkout.flow.AppRuntimeException;

/**
 * User canceled
 */
public final class StartOrderInputDialogPresenter$OrderStartException$UserCanceled extends AppRuntimeException {
    public StartOrderInputDialogPresenter$OrderStartException$UserCanceled() {
        super("User Canceled");
    }
}
