/*
 * Gives typed access to a layout under a ConstraintLayout root. Its views are split into a step 1
 * set (credential input, progress bar, error text) and a step 2 set (OTP input, progress bar,
 * resend controls), each with its own Group. inflate builds the tree and passes it to bind. bind
 * checks every required id in a fixed order, keeps nineteen of the children as fields and throws
 * for the first one not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.otp_input.OTPInputView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;

import androidx.viewbinding.ViewBinding;

public final class AddSecondaryCredentialBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Kept as a plain View, so bind checks no class for the header child.
     */
    public final View header;
    public final ImageView stepIcon;
    public final PepperButton submitButton;
    public final PepperTextView subtitle;
    /**
     * A ConstraintLayout Group: setting its visibility changes all the views it references in the
     * layout.
     */
    public final Group step1Group;
    public final PepperEditText credentialInput;
    public final PepperTextView step1Text;
    public final FrameLayout step1InputContainer;
    public final ProgressBar step1Progress;
    public final PepperTextView step1Error;
    public final PepperButton step2Button;
    public final PepperTextView step2Text;
    public final Group step2Group;
    public final OTPInputView otpInput;
    public final PepperTextView otpLabel;
    public final FrameLayout otpInputContainer;
    public final ProgressBar step2Progress;
    public final PepperButton resendButton;
    public final PepperTextView resendLabel;

    /**
     * Arguments are stored in the order given, and bind passes them by position. Several share a
     * type (PepperTextView, PepperButton, ProgressBar, FrameLayout), so a swapped pair still
     * compiles and silently binds the wrong view.
     */
    public AddSecondaryCredentialBinding(ConstraintLayout rootView, View header, ImageView stepIcon, PepperButton submitButton, PepperTextView subtitle, Group step1Group, PepperEditText credentialInput, PepperTextView step1Text, FrameLayout step1InputContainer, ProgressBar step1Progress, PepperTextView step1Error, PepperButton step2Button, PepperTextView step2Text, Group step2Group, OTPInputView otpInput, PepperTextView otpLabel, FrameLayout otpInputContainer, ProgressBar step2Progress, PepperButton resendButton, PepperTextView resendLabel) {
        this.rootView = rootView;
        this.header = header;
        this.stepIcon = stepIcon;
        this.submitButton = submitButton;
        this.subtitle = subtitle;
        this.step1Group = step1Group;
        this.credentialInput = credentialInput;
        this.step1Text = step1Text;
        this.step1InputContainer = step1InputContainer;
        this.step1Progress = step1Progress;
        this.step1Error = step1Error;
        this.step2Button = step2Button;
        this.step2Text = step2Text;
        this.step2Group = step2Group;
        this.otpInput = otpInput;
        this.otpLabel = otpLabel;
        this.otpInputContainer = otpInputContainer;
        this.step2Progress = step2Progress;
        this.resendButton = resendButton;
        this.resendLabel = resendLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AddSecondaryCredentialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root rather than parent. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.add_secondary_credential, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddSecondaryCredentialBinding bind(View rootView) {
        int id;
        // id tracks the last id tried, so after a break the message names the first missing child.
        // For example, a layout without step_1_error throws with that id's full resource name, and
        // none of the later ids are searched.
        missingId: {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.barrier;
            // barrier is only checked for presence and not kept, so a layout without it still
            // fails to bind.
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.step_icon;
            // Each lookup result is cast to the local's declared type. A child of another class
            // under this id therefore throws ClassCastException rather than breaking out to the
            // missing-id message.
            ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
            if (stepIcon == null) break missingId;
            id = R.id.submit_button;
            PepperButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.subtitle;
            PepperTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;
            id = R.id.step_1_group;
            Group step1Group = ViewBindings.findChildViewById(rootView, id);
            if (step1Group == null) break missingId;
            id = R.id.credential_input;
            PepperEditText credentialInput = ViewBindings.findChildViewById(rootView, id);
            if (credentialInput == null) break missingId;
            id = R.id.credential_input_layout;
            // credential_input_layout, like barrier, must exist but is not stored.
            if (ViewBindings.findChildViewById(rootView, id) == null) break missingId;
            id = R.id.step_1_text;
            PepperTextView step1Text = ViewBindings.findChildViewById(rootView, id);
            if (step1Text == null) break missingId;
            id = R.id.step_1_input_container;
            FrameLayout step1InputContainer = ViewBindings.findChildViewById(rootView, id);
            if (step1InputContainer == null) break missingId;
            id = R.id.step_1_progress;
            ProgressBar step1Progress = ViewBindings.findChildViewById(rootView, id);
            if (step1Progress == null) break missingId;
            id = R.id.step_1_error;
            PepperTextView step1Error = ViewBindings.findChildViewById(rootView, id);
            if (step1Error == null) break missingId;
            id = R.id.step_2_button;
            PepperButton step2Button = ViewBindings.findChildViewById(rootView, id);
            if (step2Button == null) break missingId;
            id = R.id.step_2_text;
            PepperTextView step2Text = ViewBindings.findChildViewById(rootView, id);
            if (step2Text == null) break missingId;
            id = R.id.step_2_group;
            Group step2Group = ViewBindings.findChildViewById(rootView, id);
            if (step2Group == null) break missingId;
            id = R.id.otp_input;
            OTPInputView otpInput = ViewBindings.findChildViewById(rootView, id);
            if (otpInput == null) break missingId;
            id = R.id.otp_label;
            PepperTextView otpLabel = ViewBindings.findChildViewById(rootView, id);
            if (otpLabel == null) break missingId;
            id = R.id.otp_input_container;
            FrameLayout otpInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (otpInputContainer == null) break missingId;
            id = R.id.step_2_progress;
            ProgressBar step2Progress = ViewBindings.findChildViewById(rootView, id);
            if (step2Progress == null) break missingId;
            id = R.id.resend_button;
            PepperButton resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) break missingId;
            id = R.id.resend_label;
            PepperTextView resendLabel = ViewBindings.findChildViewById(rootView, id);
            if (resendLabel == null) break missingId;
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            return new AddSecondaryCredentialBinding((ConstraintLayout) rootView, header, stepIcon, submitButton, subtitle, step1Group, credentialInput, step1Text, step1InputContainer, step1Progress, step1Error, step2Button, step2Text, step2Group, otpInput, otpLabel, otpInputContainer, step2Progress, resendButton, resendLabel);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
