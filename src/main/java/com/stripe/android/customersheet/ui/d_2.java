/*
 * Implements a one-argument Kotlin function that casts its argument to the type the selected
 * target needs and passes it, together with the stored Function1 b, to one of five functions
 * chosen by a.
 */
package com.stripe.android.customersheet.ui;

import com.stripe.android.lpmfoundations.luxe.SupportedPaymentMethod;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.forms.FormFieldValues;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import kotlin.jvm.functions.Function1;

// Lambda shared by several customer sheet callbacks; field a selects the target.
public final class d_2 implements Function1 {
    /**
     * Values 0 to 3 each pick one case; any other value, such as 4, reaches the default branch,
     * which casts the argument to PaymentSelection.
     */
    public final int a;
    public final Function1 b;

    public d_2(int selector, Function1 function) {
        this.a = selector;
        this.b = function;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (a) {
            case 0:
                return CustomerSheetScreenKt$AddPaymentMethod$3.a(b, (SupportedPaymentMethod) argument);
            case 1:
                return CustomerSheetScreenKt$AddPaymentMethod$3.c(b, (FormFieldValues) argument);
            case 2:
                return CustomerSheetScreenKt.c(b, (DisplayableSavedPaymentMethod) argument);
            case 3:
                return CustomerSheetScreenKt.m(b, (PaymentMethod) argument);
            default:
                return CustomerSheetScreenKt.k(b, (PaymentSelection) argument);
        }
    }
}
