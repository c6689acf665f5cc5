/*
 * Click listener bound to a StartOrderInputDialog: mode 0 closes the dialog and any other mode
 * submits the order.
 */
package app.checkout.flow;

import animation.AnimationLog;

public final class ButtonClickHandler implements android.view.View.OnClickListener {
    public final int mode;

    public final StartOrderInputDialog dialog;

    public ButtonClickHandler(StartOrderInputDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        StartOrderInputDialog owner = this.dialog;
        switch (mode) {
            case 0:
                AnimationLog animationLog = StartOrderInputDialog.animationLog;
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state, where a plain dismiss would fail.
                owner.dismissAllowingStateLoss();
                break;
            default:
                AnimationLog animationLog2 = StartOrderInputDialog.animationLog;
                owner.submitOrder();
                break;
        }
    }
}
