/*
 * Holds the code_entry layout's FrameLayout root and its one required EditText, code_input.
 * inflate creates the root without attaching it, adds it to parent when attachToParent is set
 * (parent must then be non-null), and hands it to bind.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class CodeEntryBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final EditText codeInput;

    public CodeEntryBinding(FrameLayout rootView, EditText codeInput) {
        this.rootView = rootView;
        this.codeInput = codeInput;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CodeEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.code_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CodeEntryBinding bind(View rootView) {
        int id;
        // If code_input is not found under the root, the block is left and the exception names its
        // resource; otherwise the root is cast to FrameLayout.
        missingId: {
            id = R.id.code_input;
            EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) break missingId;
            return new CodeEntryBinding((FrameLayout) rootView, codeInput);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
