/*
 * Holds direct references to the title, the text field with its wrapping layout and the button of
 * the fragment_enter_field_sheet layout, whose root is a LinearLayout. Callers either build the
 * tree through inflate, which passes the new tree straight to bind, or call bind on a tree they
 * already hold. bind looks up each child by id and builds the holder only when all four are found;
 * otherwise it throws.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentEnterFieldSheetBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextInputLayout layout;
    public final TextInputEditText text;
    public final MaterialButton button;

    public FragmentEnterFieldSheetBinding(LinearLayout rootView, TextView titleView, TextInputLayout layout, TextInputEditText text, MaterialButton button) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.layout = layout;
        this.text = text;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEnterFieldSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed but the view is not attached here, so the parent only supplies
        // layout parameters. Attaching, when asked, happens separately below, and then parent must
        // not be null or addView throws.
        View root = inflater.inflate(R.layout.fragment_enter_field_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEnterFieldSheetBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this labeled block leaves
        // id naming the first view that was not found. Views are checked in field order, so with
        // two missing views the message names the earlier one.
        missingId: {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) break missingId;
            id = R.id.input_layout;
            TextInputLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.input;
            TextInputEditText text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) break missingId;
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            // The cast assumes the tree's root is a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new FragmentEnterFieldSheetBinding((LinearLayout) rootView, titleView, layout, text, button);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // exception text says which view is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
