/*
 * An empty AutofillCallback subclass that keeps the platform's default event handling.
 */
package checkin;

import android.view.autofill.AutofillManager;

public final class AutofillStateCallback extends AutofillManager.AutofillCallback {}
