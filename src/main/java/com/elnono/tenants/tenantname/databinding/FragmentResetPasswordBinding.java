/*
 * Binds the reset password layout: a message, an OTP input view, a password field with its layout,
 * and a submit button under a LinearLayout root. Callers either inflate the layout, with or
 * without a parent, or bind a root that is already inflated. Every path ends in bind, which checks
 * each required id in turn and throws a NullPointerException naming the first one absent.
 */
package com.elnono.tenants.tenantname.databinding;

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

public final class FragmentResetPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView message;
    public final OTPInputView otpInput;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText passwordInput;
    public final MaterialButton submitButton;

    public FragmentResetPasswordBinding(LinearLayout rootView, TextView message, OTPInputView otpInput, TextInputLayout passwordLayout, TextInputEditText passwordInput, MaterialButton submitButton) {
        this.rootView = rootView;
        this.message = message;
        this.otpInput = otpInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent;
     * the null parent is never dereferenced because attachToParent is false.
     */
    public static FragmentResetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent set to true, parent must be non-null, because the root is added to it
     * after inflation.
     */
    public static FragmentResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentResetPasswordBinding bind(View rootView) {
        int id;
        // Five lookups run in this order; id always holds the id of the last lookup tried, which
        // is the missing one when a null causes the break.
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            id = R.id.otp_input;
            OTPInputView otpInput = ViewBindings.findChildViewById(rootView, id);
            if (otpInput == null) break missingId;
            id = R.id.password_layout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) break missingId;
            id = R.id.password_input;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) break missingId;
            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
            return new FragmentResetPasswordBinding((LinearLayout) rootView, message, otpInput, passwordLayout, passwordInput, submitButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
