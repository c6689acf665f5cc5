/*
 * Updates LocationSessionController's state flows, picked by variant. Variant 0 ignores its
 * argument and adds one to permissionDenials. Every other variant sets locationUpdates to the
 * argument cast to Boolean. Each call returns Unit.
 */
package checkin;

import kotlin.jvm.functions.Function1;

public final class StateUpdateFunction implements Function1 {
    public final int variant;
    public final LocationSessionController controller;

    public StateUpdateFunction(LocationSessionController locationSessionController, int i) {
        this.variant = i;
        this.controller = locationSessionController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                kotlinx.coroutines.flow.MutableStateFlow permissionDenials = this.controller.permissionDenials;
                // The count is read and then written back, so a value of 2 becomes 3.
                permissionDenials.setValue(((Number) permissionDenials.getValue()).intValue() + 1);
                return unit;
            case 1:
                this.controller.locationUpdates.setValue((Boolean) obj);
                return unit;
            // The default branch does the same as case 1.
            default:
                this.controller.locationUpdates.setValue((Boolean) obj);
                return unit;
        }
    }
}
