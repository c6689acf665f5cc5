/*
 * A click listener that, by kind, runs either the primary action or the optional secondary action
 * of a BaseDialogButton.
 */
package checkin;

import android.view.View;

import app.events.BaseDialogButton;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseDialogButton owner;

    public ButtonClickListener(BaseDialogButton baseDialogButton, int i) {
        this.kind = i;
        this.owner = baseDialogButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // primaryAction runs with no null check, unlike the secondary action.
                this.owner.primaryAction.run();
                return;
            default:
                // Every kind other than 0 lands here, and a null secondary action makes the click
                // a no-op.
                Runnable runnable = this.owner.secondaryAction;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
