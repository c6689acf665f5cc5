/*
 * Implements a two-argument Kotlin function that is called with a Composer and an Integer and
 * routes the call to one of five composable functions chosen by the selector in a. Each
 * constructor stores the captured values in d, e, b and c. invoke casts them to the types the
 * chosen target needs and forwards them along with the composer and the flags. Selectors 0 to 3
 * each have their own target, and every other value falls to the default.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import layout.CheckInManager;

import androidx.compose.runtime.Composer;

// Composable restart lambda shared by several screens; field a selects the target.
public final class a_2 implements Function2 {
    /**
     * Set at construction; 0 to 3 pick distinct cases and any other value reaches the default
     * branch.
     */
    public final int a;
    public final Object d;
    public final Object e;
    public final boolean b;
    /**
     * Passed to every target just before the composer.
     */
    public final int c;

    /**
     * Argument order differs from the other constructor: the changed int comes first and the
     * selector second, and the two objects go to d and e.
     */
    public a_2(int changed, int selector, Object first, Object second, boolean flag) {
        a = selector;
        d = first;
        e = second;
        b = flag;
        c = changed;
    }

    /**
     * e is typed as a Function here, but invoke casts e to Function1, String or Function0
     * depending on the selector. The stored object must also fit that cast.
     */
    public a_2(Object first, boolean flag, Function second, int changed, int selector) {
        a = selector;
        d = first;
        b = flag;
        e = second;
        c = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // flagsArg must be a non-null Integer, because unboxing null throws NullPointerException;
        // each cast below throws ClassCastException when the stored object has another type.
        switch (a) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return CustomerSheetScreenKt.n((CustomerSheetViewState.AddPaymentMethod) d, (Function1) e, b, c,
                            composer, flags);
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return LinkAppBarKt.c((CheckInManager) d, (String) e, b, c, composer, flags);
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Here the flag comes before e, unlike cases 0 and 1, which pass d, e and then
                    // b; case 3 uses the same order as this case.
                    return VerificationScreenKt.c((String) d, b, (Function0) e, c, composer, flags);
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    return WalletScreenKt.h((ConsumerPaymentDetails.PaymentDetails) d, b, (Function0) e, c, composer,
                            flags);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Reached by every selector other than 0 to 3, so 4 and 9 both end up here.
                    return TextFieldUIKt.l((TextFieldIcon.Dropdown) d, b, (Function1) e, c, composer, flags);
                }
        }
    }
}
