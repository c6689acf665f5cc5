/*
 * Maps an integer index, fixed when the object is built, to one static call into the Stripe
 * library, so that one Function0 class can stand for many suppliers. Each invoke switches on the
 * index again and returns that call's result as is; nothing is cached, so every invoke repeats the
 * call. Indexes 13 to 28 each have their own case, and any other value, negative ones included,
 * takes the default case.
 */
package app.debugsettings;

import com.stripe.android.EphemeralKeyManager;
import com.stripe.android.core.frauddetection.FraudDetectionDataRepositoryKt;
import com.stripe.android.customersheet.injection.CustomerSheetDataCommonModule;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodRegistry;
import com.stripe.android.model.parsers.ElementsSessionJsonParser;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.stripe.android.paymentsheet.FlowControllerComposeKt;
import com.stripe.android.paymentsheet.LinkInlineHandler;
import com.stripe.android.paymentsheet.PaymentSheetComposeKt;
import com.stripe.android.paymentsheet.cvcrecollection.CvcRecollectionHandler;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

import kotlin.jvm.functions.Function0;

/**
 * The Stripe suppliers that R8 merged into DependencyProvider (indexes 13 to 28 and every other
 * index): R8-renamed lambdas from inside Stripe's PaymentSheet, Link, CustomerSheet and core, never
 * built by the app (Stripe carries its own copies). The app's indexes are in DependencyProvider.java.
 * Left out of the build.
 */
final class DependencyProviderLibrary implements Function0 {
    /**
     * Final and set only in the constructor, so a given instance always makes the same call.
     */
    public final int index;

    public DependencyProviderLibrary(int i) {
        this.index = i;
    }

    /**
     * The result is a raw Object, so callers must cast it to the type their chosen index yields.
     */
    @Override
    public final Object invoke() {
        // The switch runs on every call, not once in the constructor.
        switch (this.index) {
            case 13:
                return CvcRecollectionHandler.DefaultImpls.a();
            case 14:
                return EphemeralKeyManager.a();
            case 15:
                return EphemeralKeyManager.Factory.Default.a();
            case 16:
                return FraudDetectionDataRepositoryKt.a();
            case 17:
                return CustomerSheetDataCommonModule.Companion.b();
            case 18:
                return ThemeKt.a();
            case 19:
                return WalletScreenKt.j();
            // Indexes 19 and 20 call different methods of the same class, so they are not
            // interchangeable; the same holds for 24 and 25.
            case 20:
                return WalletScreenKt.l();
            case 21:
                return PaymentMethodRegistry.a();
            case 22:
                return ElementsSessionJsonParser.a();
            case 23:
                return StripeBrowserLauncherActivity.j();
            case 24:
                return FlowControllerComposeKt.b();
            case 25:
                return FlowControllerComposeKt.d();
            case 26:
                return LinkInlineHandler.b();
            case 27:
                return PaymentSheetComposeKt.a();
            case 28:
                return PaymentSheetScreen.CvcRecollection.b();
            // Any index outside 13 to 28, such as 0 or 29, lands here instead of throwing, so a
            // wrong index still returns a result.
            default:
                return USBankAccountFormKt.g();
        }
    }
}
