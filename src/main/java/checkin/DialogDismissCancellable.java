/*
 * An Rx Cancellable that dismisses a HostDialog when cancel is called.
 */
package checkin;

import app.host.HostDialog;

import io.reactivex.functions.Cancellable;

public final class DialogDismissCancellable implements Cancellable {
    public final HostDialog dialog;
    public final int kind;

    public DialogDismissCancellable(HostDialog hostDialog, int i) {
        this.kind = i;
        this.dialog = hostDialog;
    }

    @Override
    public final void cancel() {
        // Both branches dismiss the same dialog, so kind does not change what happens.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
