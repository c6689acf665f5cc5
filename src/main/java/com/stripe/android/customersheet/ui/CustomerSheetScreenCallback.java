/*
 * Wraps a single handler as a no-argument Kotlin function. When invoked, it forwards the handler
 * to one of several screen lambda bodies, chosen by the integer passed to the constructor.
 */
package com.stripe.android.customersheet.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

/**
 * One Function0 class serving several screen callbacks; caseId picks which function receives the
 * handler.
 */
public final class CustomerSheetScreenCallback implements Function0 {

    /**
     * Fixed at construction. Values 0 to 5 map to explicit cases in invoke(), and every other
     * value goes to the default branch.
     */
    public final int caseId;

    /**
     * Passed unchanged to whichever lambda body caseId selects. invoke() never reads or changes
     * it.
     */
    public final Function1 handler;

    public CustomerSheetScreenCallback(int i, Function1 function1) {
        this.caseId = i;
        this.handler = function1;
    }

    @Override // callbacks.Callback
    public final Object invoke() {
        // Runs the screen callback selected by caseId with the captured handler.
        switch (this.caseId) {
            case 0:
                return CustomerSheetScreenKt$CustomerSheetScreen$2.invoke$lambda$0(this.handler);
            case 1:
                return CustomerSheetScreenKt$CustomerSheetScreen$2.invoke$lambda$1(this.handler);
            case 2:
                return CustomerSheetScreenKt.CustomerSheetScreen$lambda$0(this.handler);
            case 3:
                return CustomerSheetScreenKt.CustomerSheetScreen$lambda$2(this.handler);
            case 4:
                return CustomerSheetScreenKt.CustomerSheetScreen$lambda$4(this.handler);
            case 5:
                return CustomerSheetScreenKt.CustomerSheetScreen$lambda$3(this.handler);
            // Handles caseId 6 and any other unlisted value, including negatives.
            default:
                return CustomerSheetScreenKt.CustomerSheetScreen$lambda$1(this.handler);
        }
    }
}
