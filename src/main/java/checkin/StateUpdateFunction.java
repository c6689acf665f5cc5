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
        Rd.A_2 unit = Rd.A_2.a;
        switch (this.variant) {
            case 0:
                ue.x0_2 permissionDenials = this.controller.permissionDenials;
                // Each call adds one to permissionDenials; the argument is ignored.
                permissionDenials.k(null, ((Number) permissionDenials.getValue()).intValue() + 1);
                return unit;
            // Variant 1 and every other non-zero variant forward the same Boolean to
            // locationUpdates.
            case 1:
                this.controller.locationUpdates.j((Boolean) obj);
                return unit;
            default:
                this.controller.locationUpdates.j((Boolean) obj);
                return unit;
        }
    }
}
