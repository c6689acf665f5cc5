/*
 * Calls one of five static functions, chosen by kind, and passes it the three stored objects cast
 * to the types that function takes. Kinds 3 to 6 return their function's result straight away.
 * Kind 2 stores its result in the local obj1 and leaves the switch, so the final return hands it
 * back. Any other kind throws IllegalArgumentException.
 */
package app.awards.redeem;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import com.stripe.android.core.networking.DefaultStripeNetworkClient;
import com.stripe.android.core.networking.StripeRequest;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.ui.CardBrandDropdownKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenIconsKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.uicore.utils.StateFlowsKt;

/**
 * The Stripe callables that R8 merged into SwitchCallable (kinds 2 to 6): a network client's
 * synthetic accessor and Compose internals of the payment sheet and ui-core, never run by the app
 * (Stripe carries its own copies). The app's kinds are in SwitchCallable.java.
 */
public final class SwitchCallableLibrary implements Function0 {
    /**
     * Kind selects the branch in invoke. Only 2 to 6 are handled, and an unknown kind fails only
     * when invoke runs, not when the object is built.
     */
    public final int kind;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    /**
     * Kind comes last here, unlike the field order, and nothing is checked, so a bad kind or a
     * wrongly typed object is only caught in invoke.
     */
    public SwitchCallableLibrary(Object obj1, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

    @Override
    public final Object invoke() {
        // The fields are copied into locals so that kind 2 can reuse obj1 as its result slot.
        Object obj2 = this.obj2;
        Object obj3 = this.obj3;
        Object obj1 = this.obj1;
        switch (kind) {
            case 2:
                // The result overwrites obj1, and the break leads to the final return. If a stored
                // object has another type, the cast throws ClassCastException.
                obj1 = DefaultStripeNetworkClient.a((DefaultStripeNetworkClient)obj1, (StripeRequest)obj2, (File)obj3);
                break;
            case 3:
                return CardBrandDropdownKt.e((Function0)obj1, (Function0)obj2, (MutableState)obj3);
            case 4:
                return ManageScreenIconsKt.i((MutableState)obj1, (Function1)obj2, (DisplayableSavedPaymentMethod)obj3);
            case 5:
                return ManageScreenUIKt.d((State)obj1, (ManageScreenInteractor)obj2, (DisplayableSavedPaymentMethod)obj3);
            case 6:
                return StateFlowsKt.b((Function2)obj1, (StateFlow)obj2, (StateFlow)obj3);
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
        // Only kind 2 reaches this line; every other case returns or throws inside the switch.
        return obj1;
    }
}
