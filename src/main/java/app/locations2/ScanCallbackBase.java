/*
 * Abstract BasePresenter for callbacks that receive a LocationItem result, a list of items with a
 * flag, and an enabled state.
 */
package app.locations2;

import app.locations.LocationItem;

import app.base.BasePresenter;

import java.util.List;

public abstract class ScanCallbackBase extends BasePresenter {
    public abstract void onResult(LocationItem locationItem);

    public abstract void onItems(List list, boolean z);

    public abstract void onEnabled(boolean z);

    /**
     * The int is passed unchanged to BasePresenter.
     */
    public ScanCallbackBase(int i) {
        super(i);
    }
}
