package app.checkout.flow;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator;
import com.stripe.android.uicore.utils.StateFlowsKt;

import kotlin.jvm.functions.Function0;
import functions.Function42;

import flows.CountElement;

/**
 * The Stripe actions that R8 merged into MultiCaseAction (mode 1 and every other mode): the
 * payment-element confirmation mediator's launch and ui-core's combined state flow, never built by
 * the app (Stripe carries its own copies). The app's mode is in MultiCaseAction.java.
 * Left out of the build.
 */
final class MultiCaseActionLibrary implements Function0 {
    public final int mode;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public MultiCaseActionLibrary(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch(mode) {
            case 1:
                // Mode 1 returns the mediator call's result and passes fifth on uncast.
                return ConfirmationMediator.b((ConfirmationMediator) this.first, (ConfirmationHandler.Option) second, (StripeIntent) third, (ConfirmationDefinition.Action.Launch) fourth, fifth);
            default:
                // Any other mode treats first as the function and the other four as CountElement.
                CountElement param2 = (CountElement) second;
                CountElement param3 = (CountElement) third;
                return StateFlowsKt.d((Function42) this.first, param2, param3, (CountElement) fourth, (CountElement) fifth);
        }
    }
}
