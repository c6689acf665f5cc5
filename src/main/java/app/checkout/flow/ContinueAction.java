/*
 * Kotlin no-argument callback bound to a StartOrderInputDialog; for every mode value it calls
 * submitOrder on the dialog and returns Unit.INSTANCE, so the mode has no effect on what happens.
 */
package app.checkout.flow;

import animation.AnimationLog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ContinueAction implements Function0<Unit> {
    public final int mode;

    public final StartOrderInputDialog dialog;

    public ContinueAction(StartOrderInputDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        StartOrderInputDialog owner = this.dialog;
        switch(mode) {
            case 0:
                AnimationLog animationLog = StartOrderInputDialog.animationLog;
                owner.submitOrder();
                return unit;
            default:
                AnimationLog animationLog2 = StartOrderInputDialog.animationLog;
                owner.submitOrder();
                return unit;
        }
    }
}
