/*
 * Function1 that takes a Float and passes it, together with the stored float, to one of four
 * library helpers, chosen by mode: 0, 1, 2 or any other value.
 */
package app.ui.scan;

import com.stripe.android.stripecardscan.framework.ml.ssd.ClassifierScoresKt;
import com.stripe.android.stripecardscan.payment.ml.ssd.SSDKt;
import com.stripe.android.uicore.StripeThemeKt;

import kotlin.jvm.functions.Function1;

public final class FloatArgFunction implements Function1 {
    public final int mode;
    public final float value;

    public FloatArgFunction(float value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // The argument must be a Float: any other type throws ClassCastException, and null throws
        // NullPointerException during unboxing.
        float floatValue = ((Float) obj).floatValue();
        switch (mode) {
            case 0: {
                // In every branch, the stored value goes first and the argument second.
                return ClassifierScoresKt.a(this.value, floatValue);
            }
            case 1: {
                return StripeThemeKt.e(this.value, floatValue);
            }
            case 2: {
                return StripeThemeKt.d(this.value, floatValue);
            }
            default: {
                return SSDKt.a(this.value, floatValue);
            }
        }
    }
}
