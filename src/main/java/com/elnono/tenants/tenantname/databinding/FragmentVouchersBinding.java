/*
 * Binds the voucher entry screen: a text view, an input layout with its edit text, and a button
 * under a ScrollView root. inflate reads the vouchers_view layout and hands its root to bind. bind
 * finds each view by id and throws a NullPointerException naming the first missing one.
 * getCodeInput exposes the edit text as the field for the voucher code.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentVouchersBinding implements ViewBinding {
    public final ScrollView rootView;
    public final PepperTextView textView;
    public final PepperTextInputLayout inputLayout;
    public final PepperEditText editText;
    public final PepperButton button;

    /**
     * The parameters run button, editText, inputLayout, textView, the reverse of field order, so
     * positional calls must follow this order.
     */
    public FragmentVouchersBinding(ScrollView rootView, PepperButton button, PepperEditText editText, PepperTextInputLayout inputLayout, PepperTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.button = button;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentVouchersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout used is vouchers_view, so the ids this binding needs come from that layout.
        View root = inflater.inflate(R.layout.vouchers_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVouchersBinding bind(View rootView) {
        int id;
        // Lookups run text view, input layout, edit text, then button; id names the last one tried
        // when a null breaks out.
        missingId: {
            id = R.id.text_view;
            PepperTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;
            id = R.id.input_layout;
            PepperTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;
            id = R.id.edit_text;
            PepperEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) break missingId;
            id = R.id.button;
            PepperButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            // The cast assumes a ScrollView root; any other root type throws ClassCastException.
            return new FragmentVouchersBinding((ScrollView) rootView, button, editText, inputLayout, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The voucher code field ({@link #editText}). */
    public PepperEditText getCodeInput() {
        // Returns the same object held in the editText field; no new lookup is made.
        return editText;
    }
}
