/*
 * Completes or fails a CompletableEmitter when invoked, chosen by kind. Kind 0 completes it, and
 * every other kind signals a PermissionRequestCanceledException.
 */
package checkin;


import io.reactivex.CompletableEmitter;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CompletableCallback implements Function0 {
    public final CompletableEmitter emitter;
    public final int kind;

    public CompletableCallback(CompletableEmitter emitter, int i) {
        this.kind = i;
        this.emitter = emitter;
    }

    @Override
    public final Object invoke() {
        // Unit is returned on every path to satisfy the Function0 contract.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.emitter.onComplete();
                return unit;
            case 1:
                // Each call builds a new exception, so no exception instance is shared between
                // emitters.
                PermissionRequester.PermissionRequestCanceledException permissionsManager$PermissionRequestCanceledException = new PermissionRequester.PermissionRequestCanceledException();
                this.emitter.onError(permissionsManager$PermissionRequestCanceledException);
                return unit;
            default:
                PermissionRequester.PermissionRequestCanceledException permissionsManager$PermissionRequestCanceledException2 = new PermissionRequester.PermissionRequestCanceledException();
                this.emitter.onError(permissionsManager$PermissionRequestCanceledException2);
                return unit;
        }
    }
}
