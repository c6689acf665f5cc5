/*
 * Binds the activation screen layout: a title, a message, an OTPInputView and two PepperButtons,
 * held as final fields under a LinearLayout root. inflate builds fragment_activation and hands its
 * root to bind. bind finds each child by id in field order and throws a NullPointerException
 * naming the first id missing.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.otp_input.OTPInputView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentActivationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final TextView messageText;
    public final OTPInputView otp;
    public final PepperButton confirmButton;
    public final PepperButton resendButton;

    public FragmentActivationBinding(LinearLayout rootView, TextView titleText, TextView messageText, OTPInputView otp, PepperButton confirmButton, PepperButton resendButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.otp = otp;
        this.confirmButton = confirmButton;
        this.resendButton = resendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentActivationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root for bind. The manual attach
        // that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentActivationBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the view just searched
        // for, and the code after the block turns that id into the error message.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.otp;
            OTPInputView otp = ViewBindings.findChildViewById(rootView, id);
            if (otp == null) break missingId;
            id = R.id.confirm_button;
            PepperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.resend_button;
            PepperButton resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) break missingId;
            // The cast requires fragment_activation's root to be a LinearLayout. It runs only once
            // all five children have been found.
            return new FragmentActivationBinding((LinearLayout) rootView, titleText, messageText, otp, confirmButton, resendButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
