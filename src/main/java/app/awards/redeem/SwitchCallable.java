package app.awards.redeem;

import animation.AnimationLog;

import kotlin.Unit;

import checkin.NotificationChannelType;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import app.home2.ModuleActionHandler;

import app.navigation.Navigator;

import app.pepper.dispatch.DispatchTask;

import binding.DialogPhysicalStampAwardBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elnono.otp_input.OTPInputView;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import java.io.File;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.StateFlow;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.State;

import kotlin.text.StringsKt;

import app.util2.AppUtils;

/**
 * Packs several unrelated no-argument actions into one callable chosen by kind, each reading up to
 * three captured objects whose types depend on that kind. Kind 0 posts a task built from a dialog
 * and two award targets onto the dialog's content view. Kind 1 builds a notification channel from
 * an id, a name and a channel type's importance. Kind 7 opens the browser screen with a title and
 * HTML content. Any other kind handles an OTP field: if the field is empty, focus moves left. The
 * constructor's argument order must match the casts for the chosen kind, or invoke throws
 * ClassCastException.
 */
public final class SwitchCallable implements Function0 {
    public final int kind;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;

    public SwitchCallable(Object obj1, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

    @Override
    public final Object invoke() {
        // Side-effect cases return Unit, since a Kotlin no-argument function must return a value.
        Object obj = Unit.INSTANCE;
        Object obj2 = this.obj2;
        Object obj3 = this.obj3;
        Object obj1 = this.obj1;
        switch (kind) {
            case 0:
                AnimationLog log = PhysicalStampAwardDialog.sharedFactory;
                PhysicalStampAwardDialog bottomSheetDialogFragment = (PhysicalStampAwardDialog) obj1;
                DialogPhysicalStampAwardBinding b = (DialogPhysicalStampAwardBinding) bottomSheetDialogFragment.getBinding();
                DispatchTask task = new DispatchTask((AwardNavTarget)obj2, (AwardNavTarget)obj3, bottomSheetDialogFragment, 12);
                // Posting runs the task later on the view's UI thread, after the current work
                // finishes.
                b.contentContainer.post(task);
                return obj;
            case 1:
                // NotificationChannel exists only from API 26.
                return new NotificationChannel((String)obj1, (String)obj2, ((NotificationChannelType)obj3).getImportance());
            case 7:
                ModuleActionHandler moduleActionHandler = (ModuleActionHandler) obj1;
                Navigator navigator = moduleActionHandler.navigator;
                String htmlContent = (String) obj3;
                // The navigator's activity is the context that starts the browser screen.
                Context activity = navigator.activity;
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("EXTRA_SCREEN_TITLE", (String) obj2);
                intent.putExtra("EXTRA_HTML_CONTENT", htmlContent);
                activity.startActivity(intent);
                return obj;
            default:
                boolean blank;
                Editable text = ((TextInputEditText) obj1).getText();
                // A null Editable counts as blank, the same as text made only of whitespace.
                if (text != null) {
                    blank = StringsKt.isBlank(text);
                } else {
                    blank = true;
                }
                // An empty field hands the keyboard to the field on its left.
                if (blank) {
                    TextInputLayout textInputLayout = (TextInputLayout) obj3;
                    // Finds the field on the left through the current layout's left-focus id. If
                    // no view has that id, or it has no EditText, nothing is focused but the
                    // result is still true.
                    TextInputLayout previousLayout = (TextInputLayout) ((OTPInputView) obj2).findViewById(textInputLayout.getNextFocusLeftId());
                    if (previousLayout != null) {
                        EditText editText = previousLayout.getEditText();
                        if (editText != null) {
                            AppUtils.showKeyboard(editText, true);
                        }
                    }
                    blank = true;
                } else {
                    blank = false;
                }
                // True only when the field was empty or whitespace.
                return Boolean.valueOf(blank);
        }
    }
}
