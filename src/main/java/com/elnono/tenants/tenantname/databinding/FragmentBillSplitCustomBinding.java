/*
 * Binds the custom-amount bill split layout under a LinearLayout root: a MoneyEditText, a
 * TextInputLayout, an amount text, title and subtitle texts, and a submit button. inflate builds
 * fragment_bill_split_custom and passes its root to bind. bind finds the six children by id in
 * field order and throws a NullPointerException naming the first one missing.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentBillSplitCustomBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Found under amount_input. amountLayout is a separate lookup under amount_layout, so both ids
     * must exist in the layout for bind to succeed.
     */
    public final MoneyEditText amountInput;
    public final TextInputLayout amountLayout;
    public final PepperTextView amountText;
    public final PepperButton submitButton;
    public final PepperTextView titleText;
    public final CustomFontTextView subtitleText;

    public FragmentBillSplitCustomBinding(LinearLayout rootView, MoneyEditText amountInput, TextInputLayout amountLayout, PepperTextView amountText, PepperButton submitButton, PepperTextView titleText, CustomFontTextView subtitleText) {
        this.rootView = rootView;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.amountText = amountText;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBillSplitCustomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent. Attaching
        // happens by hand only when requested, with a non-null parent.
        View root = inflater.inflate(R.layout.fragment_bill_split_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBillSplitCustomBinding bind(View rootView) {
        int id;
        // A missing child breaks out here with id already set to it. The lines after the block
        // convert that id to its resource name for the exception.
        missingId: {
            id = R.id.amount_input;
            MoneyEditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) break missingId;
            id = R.id.amount_layout;
            TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountLayout == null) break missingId;
            id = R.id.amount_text;
            PepperTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.submit_button;
            PepperButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.title_text;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            CustomFontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            // The cast requires the layout root to be a LinearLayout. It runs after all six
            // lookups succeed.
            return new FragmentBillSplitCustomBinding((LinearLayout) rootView, amountInput, amountLayout, amountText, submitButton, titleText, subtitleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
