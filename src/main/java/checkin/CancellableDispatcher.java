package checkin;

import app.collections.ListExtensions;
import com.google.android.gms.tasks.TaskExecutors;
import app.location.LocationUpdatesClient;
import app.location.updates.LocationUpdatesCallback;
import com.google.android.gms.common.api.internal.ListenerHolders;
import app.tasks.TaskCallbacks;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Cancellable;

/**
 * For kind 0, owner is a LocationSource and message a LocationCallback2. Otherwise owner is a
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
                LocationUpdatesClient locationClient = ((LocationSource) this.owner).locationClient;
                String simpleName = LocationUpdatesCallback.class.getSimpleName();
                // The unregister task continues on TaskExecutors.executor and is not awaited here.
                locationClient.unregisterListener(ListenerHolders.listenerKey((LocationCallback2) this.message, simpleName), 2418).continueOn(TaskExecutors.executor, TaskCallbacks.continuation);
                return;
            default:
                // Removes the observers that EmitterMatcher accepts for this emitter.
                ListExtensions.removeMatching(((PermissionRequester) this.owner).observers, new EmitterMatcher((SingleEmitter) this.message, 2));
                return;
        }
    }
}
