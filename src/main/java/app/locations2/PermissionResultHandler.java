/*
 * Callback on a LocationsViewModel, picked by kind, that updates its state flows. Kind 0 clears
 * both location-permission flags on an error, kind 1 records an error, and any other kind re-reads
 * both permissions from the permissionsManager. Each branch returns Unit.
 */
package app.locations2;

import kotlin.Unit;

import app.callbacks.DispatchingFunction;

import app.base.BasePresenter;

import checkin.PermissionType;
import checkin.LocationPermissionState;

import kotlin.jvm.functions.Function1;

public final class PermissionResultHandler implements Function1 {
    public final int kind;
    /**
     * View model whose flows every branch writes to.
     */
    public final LocationsViewModel owner;

    public PermissionResultHandler(LocationsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            case 0:
                Throwable error = (Throwable) obj;
                LocationsViewModel viewModel = this.owner;
                // A failure is treated as no permission, so both coarse and fine flags become
                // false.
                viewModel.getCoarseLocationFlow().setValue(Boolean.FALSE);
                viewModel.getFineLocationFlow().setValue(Boolean.FALSE);
                result = Unit.INSTANCE;
                break;
            case 1:
                Throwable error2 = (Throwable) obj;
                BasePresenter presenter = this.owner;
                // Publishes the Throwable through the view model's lastError flow.
                this.owner.getLastError().setValue(error2);
                result = Unit.INSTANCE;
                break;
            default:
                LocationPermissionState permissionState = (LocationPermissionState) obj;
                LocationsViewModel viewModel2 = this.owner;
                // Both flags are set from permissionsManager.hasPermissions, one call per
                // permission type.
                viewModel2.getCoarseLocationFlow().setValue(
                        viewModel2.permissionsManager.hasPermissions(PermissionType.LOCATION_COARSE));
                viewModel2.getFineLocationFlow().setValue(
                        viewModel2.permissionsManager.hasPermissions(PermissionType.LOCATION_FINE));
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
