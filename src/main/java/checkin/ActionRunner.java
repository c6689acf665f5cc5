/*
 * Applies one of three state updates to a CheckInCoordinator, chosen by kind. They are clearing
 * busy, lowering the check-in count or clearing running.
 */
package checkin;

import io.reactivex.functions.Action;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ActionRunner implements Action {
    public final int kind;
    public final CheckInCoordinator owner;

    public ActionRunner(CheckInCoordinator checkInCoordinator, int i) {
        this.kind = i;
        this.owner = checkInCoordinator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.busy.set(false);
                return;
            case 1:
                MutableStateFlow stateFlowImpl2 = this.owner.getCheckInCount();
                // Decrements the count with a floor of zero, so 3 becomes 2 and 0 stays 0.
                stateFlowImpl2.setValue(Integer.valueOf(Math.max(0, ((Number) stateFlowImpl2.getValue()).intValue() - 1)));
                return;
            default:
                this.owner.running.set(false);
                return;
        }
    }
}
