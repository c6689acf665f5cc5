/*
 * Kotlin no-argument callback that carries up to five loosely typed values and a mode selecting
 * what invoke does with them.
 */
package app.checkout.flow;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.uicore.utils.StateFlowsKt;

import kotlin.jvm.functions.Function0;


import kotlin.Unit;

public final class MultiCaseAction implements Function0 {
    public final int mode;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public MultiCaseAction(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        // Mode 0 needs first to be a StartOrderPresenter and the next four values to be Strings,
        // or the casts throw ClassCastException; it then passes them, in order, to startOrder.
        // Every other mode throws IllegalArgumentException naming the mode, for example "No action
        // for mode 3".
        switch(mode) {
            case 0:
                ((StartOrderPresenter) this.first).startOrder((String) second, (String) third, (String) fourth, (String) fifth);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("No action for mode " + mode);
        }
    }
}
