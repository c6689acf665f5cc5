/*
 * Implements a two-argument Kotlin function that is called with a Composer and an Integer and
 * forwards the call to one of fourteen target functions picked by the selector in a. The captured
 * pair lives in e and b. c and d are two ints that every target receives in the same position,
 * just before the composer and the flags. Selectors 0 to 12 name their own targets, and anything
 * else goes to the default. Most targets take e first and b as a Modifier second. Cases 2 and 7
 * reverse that order, and case 12 reads b as a Function0.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.paymentsheet.addresselement.AddressUtilsKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.EditPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.EditPaymentMethodViewInteractor;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateElementUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextUIKt;
import com.stripe.android.uicore.elements.AddressTextFieldController;
import com.stripe.android.uicore.elements.AddressTextFieldUIKt;
import com.stripe.android.uicore.elements.SameAsShippingController;
import com.stripe.android.uicore.elements.SameAsShippingElementUIKt;

import binding.BindingInflater;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

// Composable restart lambda shared by several screens; field a selects the target.
public final class b_2 implements Function2 {
    /**
     * Set at construction; values 0 to 12 each pick one case, and any other value reaches the
     * default branch.
     */
    public final int a;
    /**
     * Read as a Modifier in every case except 12, so what is stored here must fit the case that
     * the selector picks.
     */
    public final Object b;
    public final Object e;
    public final int c;
    /**
     * Every case passes c and then d, right before the composer and the flags.
     */
    public final int d;

    /**
     * Takes the Modifier before the target object, while the other constructor takes the target
     * first. Both write the same fields, so only the argument order at the call site differs.
     */
    public b_2(Modifier collector, Object target, int changed, int defaultFlags, int selector) {
        a = selector;
        b = collector;
        e = target;
        c = changed;
        d = defaultFlags;
    }

    /**
     * Accepts any object for b. Case 12 needs that because it reads b as a Function0 rather than a
     * Modifier.
     */
    public b_2(Object target, Object second, int changed, int defaultFlags, int selector) {
        a = selector;
        e = target;
        b = second;
        c = changed;
        d = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // flagsArg is unboxed from Integer in each case, so null there throws
        // NullPointerException; a stored object of the wrong type throws ClassCastException at its
        // cast.
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Cases 0 and 1 both call CustomerSheetScreenKt, but with different view-state
                    // subtypes in e: EditPaymentMethod here and UpdatePaymentMethod in case 1.
                    return CustomerSheetScreenKt.b((CustomerSheetViewState.EditPaymentMethod) e,
                            (Modifier) b, c, d, composer, flags);
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return CustomerSheetScreenKt.i((CustomerSheetViewState.UpdatePaymentMethod) e,
                            (Modifier) b, c, d, composer, flags);
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Unlike cases 0, 1 and 3 to 6, this target takes the Modifier b first and the
                    // BindingInflater e second.
                    return AddressUtilsKt.a((Modifier) b, (BindingInflater) e, c, d, composer,
                            flags);
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Cases 3 and 4 both call PollingScreenKt, but different functions: f receives
                    // a Function0 target and a receives a PollingViewModel.
                    return PollingScreenKt.f((Function0) e, (Modifier) b, c, d, composer, flags);
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return PollingScreenKt.a((PollingViewModel) e, (Modifier) b, c, d, composer,
                            flags);
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return AddPaymentMethodKt.c((AddPaymentMethodInteractor) e, (Modifier) b, c, d,
                            composer, flags);
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return EditPaymentMethodKt.h((EditPaymentMethodViewInteractor) e, (Modifier) b,
                            c, d, composer, flags);
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Like case 2, this call passes b ahead of e.
                    return GooglePayButtonKt.d((Modifier) b, (PrimaryButton.State) e, c, d,
                            composer, flags);
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return PaymentMethodVerticalLayoutUIKt.d((PaymentMethodVerticalLayoutInteractor) e,
                            (Modifier) b, c, d, composer, flags);
                }
            case 9:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return VerticalModeFormUIKt.d((VerticalModeFormInteractor) e, (Modifier) b, c,
                            d, composer, flags);
                }
            case 10:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return AuBecsDebitMandateElementUIKt.a((AuBecsDebitMandateTextElement) e,
                            (Modifier) b, c, d, composer, flags);
                }
            case 11:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return MandateTextUIKt.b((MandateTextElement) e, (Modifier) b, c, d, composer,
                            flags);
                }
            case 12:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // b is cast to Function0 here, so a collector stored in b would fail this cast.
                    return AddressTextFieldUIKt.b((AddressTextFieldController) e, (Function0) b, c, d, composer,
                            flags);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Reached by selector 13 and by every value outside 0 to 12, for example -1.
                    return SameAsShippingElementUIKt.b((SameAsShippingController) e, (Modifier) b,
                            c, d, composer, flags);
                }
        }
    }
}
