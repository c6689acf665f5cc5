/*
 * A Function0 whose invoke builds or fetches one dependency, chosen by the index fixed at
 * construction, so one class can serve as the supplier for many lazy fields. Indices 0, 1, 7, 8,
 * 10, 11 and 12 build a new object on every call. Indices 2 to 6 return shared INSTANCE
 * singletons, and 9 builds a fresh string. Any other index throws when invoked, not when
 * constructed.
 */
package app.debugsettings;

import values.EmptyValue;
import values.NoneValue;
import values.NullValue;
import values.UnsetValue;
import values.DefaultValue;

import checkin.AutofillStateCallback;
import checkin.BookingParam;
import checkin.UiActionHandler;

import kotlin.collections.CollectionsKt;

import bill.filters.LocalizationAdapter;

import com.stripe.android.EphemeralKeyManager;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodRegistry;
import com.stripe.android.model.parsers.ElementsSessionJsonParser;
import com.stripe.android.payments.StripeBrowserLauncherActivity;
import com.stripe.android.paymentsheet.FlowControllerComposeKt;
import com.stripe.android.paymentsheet.PaymentSheetComposeKt;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

import kotlin.jvm.functions.Function0;

import io.reactivex.subjects.PublishSubject;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class DependencyProvider implements Function0 {
    /**
     * Picks the branch in invoke. Only 0 to 12 return a value.
     */
    public final int index;

    public DependencyProvider(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new SettingsAdapter();
            case 1:
                return new LocalizationAdapter();
            case 2:
                return EmptyValue.INSTANCE;
            case 3:
                return NoneValue.INSTANCE;
            case 4:
                return NullValue.INSTANCE;
            case 5:
                return UnsetValue.INSTANCE;
            case 6:
                return DefaultValue.INSTANCE;
            case 7:
                return new AutofillStateCallback();
            case 8:
                // Percent format in the default locale with 0 to 2 fraction digits and half-even
                // rounding. In an English locale, 0.5 gives "50%", because the minimum of 0 drops
                // ".00", and 0.123456 gives "12.35%".
                NumberFormat percentInstance = NumberFormat.getPercentInstance(Locale.getDefault());
                percentInstance.setMinimumFractionDigits(0);
                percentInstance.setMaximumFractionDigits(2);
                percentInstance.setRoundingMode(RoundingMode.HALF_EVEN);
                return percentInstance;
            case 9:
                // Joins all BookingParam entries with "|" and no prefix or postfix, turning each
                // one to text with UiActionHandler(2). A limit of -1 means no cap, so the "..."
                // truncation marker is never added.
                return CollectionsKt.joinToString(BookingParam.getEntries(), "|", "", "", -1, "...", (kotlin.jvm.functions.Function1) new UiActionHandler(2));
            case 10:
                return NumberFormat.getNumberInstance();
            case 11:
                // Each call makes a new subject, so two lazies built from index 11 and 12 never
                // share a stream.
                return PublishSubject.create();
            case 12:
                return PublishSubject.create();
            // 13 to 28 are Stripe's own suppliers (see DependencyProviderLibrary.java, left out of the
            // build); the app never builds them.
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            default:
                // The message carries the index, for example "No dependency for index 13".
                throw new IllegalArgumentException("No dependency for index " + this.index);
        }
    }
}
