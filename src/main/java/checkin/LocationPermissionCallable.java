/*
 * Defers a location permission request on a CheckInCoordinator until call runs. Kind 0 asks for
 * fine location, and any other kind asks for coarse location.
 */
package checkin;

import java.util.concurrent.Callable;

public final class LocationPermissionCallable implements Callable {
    public final int kind;
    public final CheckInCoordinator owner;

    public LocationPermissionCallable(CheckInCoordinator checkInCoordinator, int i) {
        this.kind = i;
        this.owner = checkInCoordinator;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The request object is returned as is, and nothing is requested before call runs.
                return this.owner.permissionsManager.requestPermission(PermissionType.LOCATION_FINE);
            default:
                return this.owner.permissionsManager.requestPermission(PermissionType.LOCATION_COARSE);
        }
    }
}
