/*
 * On dialog dismiss, runs a CompletableCallback and then clears PermissionRequester.callbackFired.
 * This happens unless the first delegated flag property of PermissionRequester is already set.
 */
package checkin;

import android.content.DialogInterface;

import app.props.FlagProperty;

public final class OnDismissHandler implements DialogInterface.OnDismissListener {
    public final FlagProperty handler;
    public final CompletableCallback name;
    public final PermissionRequester state;

    public OnDismissHandler(CompletableCallback completableCallback, PermissionRequester permissionRequester, FlagProperty flagProperty) {
        this.name = completableCallback;
        this.state = permissionRequester;
        this.handler = flagProperty;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FlagProperty flagProperty = this.handler;
        // When the flag is set, the dismiss does nothing and callbackFired keeps its value.
        if (!flagProperty.isSet(PermissionRequester.delegatedProperties[0])) {
            // The callback runs before callbackFired is reset.
            this.name.invoke();
            this.state.callbackFired.set(false);
        }
    }
}
