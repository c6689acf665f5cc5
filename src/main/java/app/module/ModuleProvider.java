/*
 * Function0 that produces a value derived from the held Context, chosen by a type code fixed at
 * construction: a 16 dp size in pixels, one of two private SharedPreferences files, or the Stripe
 * publishable key.
 */
package app.module;

import android.content.Context;
import android.util.TypedValue;

import com.stripe.android.link.account.LinkStore;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.di.USBankAccountFormViewModelModule;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.di.PollingViewModelModule;
import com.stripe.android.stripe3ds2.init.DefaultAppInfoRepository;
import com.stripe.android.view.CardNumberEditText;

import kotlin.jvm.functions.Function0;

public final class ModuleProvider implements Function0 {
    public final int type;
    public final Context context;

    public ModuleProvider(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Types 1 to 5 each pick one factory call. Any value above 5, or a negative one, falls to
        // CardNumberEditText's publishable-key lookup.
        switch (this.type) {
            case 0:
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result scales with screen density:
                // at density 2.0 it is 32.0f.
                return Float.valueOf(TypedValue.applyDimension(1, 16, context.getResources().getDisplayMetrics()));
            case 1:
                // Mode 0 is Context.MODE_PRIVATE, as for type 5.
                return context.getSharedPreferences(LinkStore.FileName, 0);
            case 2:
                // Types 2, 3, 4 and the default all read the key the same way and need
                // PaymentConfiguration to have been initialised first.
                return PaymentConfiguration.getInstance(context).getPublishableKey();
            case 3:
                return PaymentConfiguration.getInstance(context).getPublishableKey();
            case 4:
                return PaymentConfiguration.getInstance(context).getPublishableKey();
            case 5:
                return context.getSharedPreferences("app_info", 0);
            default:
                return PaymentConfiguration.getInstance(context).getPublishableKey();
        }
    }
}
