package checkin;

import app.collections.ListExtensions;
import com.google.android.gms.location.LocationCallback;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Cancellable;

/**
 * For kind 0, owner is a LastLocationProvider and message a LocationCallback. Otherwise owner is a
 * PermissionRequester and message a SingleEmitter. A wrong pairing fails with ClassCastException.
 */
public final class CancellableDispatcher implements Cancellable {
    public final int kind;
    public final Object owner;
    public final Object message;

    public CancellableDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.message = obj2;
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                // Stops the updates that the callback receives; the removal task is not awaited.
                ((LastLocationProvider) this.owner).getLocationUpdatesClient().removeLocationUpdates((LocationCallback) this.message);
                return;
            default:
                // Removes the observers that EmitterMatcher accepts for this emitter.
                ListExtensions.removeMatching(((PermissionRequester) this.owner).observers, new EmitterMatcher((SingleEmitter) this.message, 2));
                return;
        }
    }
}
