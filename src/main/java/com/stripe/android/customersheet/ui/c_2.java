/*
 * Implements a two-argument Kotlin function that is called with a Composer and an Integer and
 * forwards it to one of seven target functions chosen by a. Five constructors fix the selector
 * themselves (0, 2, 3, 5 and 6). One takes the selector as a parameter, and that constructor is
 * the only way to reach cases 1 and 4. Each constructor spreads its arguments over f, g, h, b and
 * c. invoke reads them back in the order each target expects, followed by d, e, the composer and
 * the flags.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;
import com.stripe.android.ui.core.FormUIKt;
import com.stripe.android.ui.core.elements.CardDetailsSectionController;
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.SameAsShippingElement;
import com.stripe.android.uicore.elements.SectionFieldErrorController;
import com.stripe.android.uicore.elements.SectionUIKt;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import binding.BindingInflater;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

// Composable restart lambda shared by several screens; field a selects the target.
public final class c_2 implements Function2 {
    public final int a;
    /**
     * Holds a Modifier for every constructor except the selector-2 one, which stores a String
     * here; case 2 casts it back to String.
     */
    public final Object c;
    public final Object f;
    public final boolean b;
    public final Object g;
    public final Object h;
    public final int d;
    /**
     * d and e come straight from the changed and defaultFlags parameters, and every case passes
     * them in that order.
     */
    public final int e;

    public c_2(Modifier collector, TextFieldController controller, boolean flag, Integer number,
            Function2 content, int changed, int defaultFlags) {
        // Selector 6 has no case label of its own, so invoke handles this combination in the
        // default branch.
        this.a = 6;
        this.c = collector;
        this.f = controller;
        this.b = flag;
        this.g = number;
        this.h = content;
        this.d = changed;
        this.e = defaultFlags;
    }

    public c_2(CustomerSheetViewState viewState, boolean flag, Modifier collector,
            Function1 firstCallback, Function1 secondCallback, int changed, int defaultFlags) {
        this.a = 0;
        this.f = viewState;
        this.b = flag;
        this.c = collector;
        this.g = firstCallback;
        this.h = secondCallback;
        this.d = changed;
        this.e = defaultFlags;
    }

    public c_2(Integer number, String text, Modifier collector, boolean flag, Function2 content,
            int changed, int defaultFlags) {
        this.a = 5;
        this.f = number;
        this.g = text;
        this.c = collector;
        this.b = flag;
        this.h = content;
        this.d = changed;
        this.e = defaultFlags;
    }

    public c_2(Set set, boolean flag, List list, IdentifierSpec identifierSpec, Modifier collector,
            int changed, int defaultFlags) {
        this.a = 3;
        this.f = set;
        this.b = flag;
        this.g = list;
        this.h = identifierSpec;
        this.c = collector;
        this.d = changed;
        this.e = defaultFlags;
    }

    /**
     * Stores the controller in f as a SectionFieldErrorController, but case 1 casts f to
     * AddressController and case 4 casts it to CardDetailsSectionController, so the object must
     * have the type the chosen selector expects. third and fourth must likewise fit g and h for
     * that case: IdentifierSpec and SameAsShippingElement for 1, Set and IdentifierSpec for 4.
     */
    public c_2(boolean flag, SectionFieldErrorController controller, Object third, Object fourth,
            Modifier collector, int changed, int defaultFlags, int selector) {
        this.a = selector;
        this.b = flag;
        this.f = controller;
        this.g = third;
        this.h = fourth;
        this.c = collector;
        this.d = changed;
        this.e = defaultFlags;
    }

    public c_2(boolean flag, BindingInflater binding, String firstText, String secondText, String thirdText,
            int changed, int defaultFlags) {
        this.a = 2;
        this.b = flag;
        this.f = binding;
        this.c = firstText;
        this.g = secondText;
        this.h = thirdText;
        this.d = changed;
        this.e = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // flagsArg must be a non-null Integer for the unboxing, and a selector outside 0 to 5
        // always lands in the default case.
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return CustomerSheetScreenKt.a((CustomerSheetViewState) f, b, (Modifier) c,
                            (Function1) g, (Function1) h, d, e, composer, flags);
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Here b comes first and the Modifier c comes last before the two ints, the
                    // same layout as case 4.
                    return USBankAccountFormKt.d(b, (AddressController) f, (IdentifierSpec) g,
                            (SameAsShippingElement) h, (Modifier) c, d, e, composer, flags);
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return PaymentMethodRowButtonKt.a(b, (BindingInflater) f, (String) c, (String) g, (String) h, d,
                            e, composer, flags);
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return FormUIKt.c((Set) f, b, (List) g, (IdentifierSpec) h, (Modifier) c, d, e,
                            composer, flags);
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return CardDetailsSectionElementUIKt.a(b, (CardDetailsSectionController) f, (Set) g,
                            (IdentifierSpec) h, (Modifier) c, d, e, composer, flags);
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Unlike the other cases, this call passes the flag b fourth, after the
                    // Modifier c.
                    return SectionUIKt.d((Integer) f, (String) g, (Modifier) c, b, (Function2) h, d,
                            e, composer, flags);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Serves selector 6 from the first constructor and any other value that no
                    // case matches.
                    return TextFieldUIKt.v((Modifier) c, (TextFieldController) f, b, (Integer) g,
                            (Function2) h, d, e, composer, flags);
                }
        }
    }
}
