/*
 * Holds the views of the verification step of log-in: a message and a subtitle text, a
 * one-time-code input, a text field with its layout and a verify button, under a LinearLayout
 * root. inflate builds the layout and passes it to bind, which resolves each required child by id
 * in turn and fails with a NullPointerException naming the first absent one.
 */
package loginbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.otp_input.OTPInputView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentVerifiedLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView messageText;
    public final TextView subtitleText;
    public final OTPInputView otpInput;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputEdit;
    public final MaterialButton verifyButton;

    public FragmentVerifiedLoginBinding(LinearLayout rootView, TextView messageText, TextView subtitleText, OTPInputView otpInput, TextInputLayout inputLayout, TextInputEditText inputEdit, MaterialButton verifyButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.otpInput = otpInput;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.verifyButton = verifyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVerifiedLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after inflating unattached, so bind receives the
        // layout's root itself; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_verified_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVerifiedLoginBinding bind(View rootView) {
        int id;
        // Each null lookup breaks out of this block with id set to the view that was not found;
        // the checks run in field order, so with both otp_input and verify_button absent the
        // message names otp_input.
        missingId: {
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.otp_input;
            OTPInputView otpInput = ViewBindings.findChildViewById(rootView, id);
            if (otpInput == null) break missingId;
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            id = R.id.input_edit;
            TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) break missingId;
            id = R.id.verify_button;
            MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
            if (verifyButton == null) break missingId;
            // All six children were found; the root must be a LinearLayout or the cast throws
            // ClassCastException.
            return new FragmentVerifiedLoginBinding((LinearLayout) rootView, messageText, subtitleText, otpInput, inputLayout, inputEdit, verifyButton);
        }
        // The message carries the resource name of id rather than its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
