/*
 * Holds the dialog_debug_localization layout: a LinearLayout root with two EditTexts for keys, a
 * RecyclerView, and save and reset Buttons. inflate builds the root unattached, adds it to parent
 * on request, then bind resolves all five views by id; a holder is returned only when each of them
 * is present, otherwise a NullPointerException names the first absent one.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

public final class DialogDebugLocalizationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText runtimeKeyInput;
    public final EditText androidXmlKeyInput;
    public final RecyclerView recyclerView;
    public final Button saveButton;
    public final Button resetButton;

    public DialogDebugLocalizationBinding(LinearLayout rootView, EditText runtimeKeyInput, EditText androidXmlKeyInput, RecyclerView recyclerView, Button saveButton, Button resetButton) {
        this.rootView = rootView;
        this.runtimeKeyInput = runtimeKeyInput;
        this.androidXmlKeyInput = androidXmlKeyInput;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.resetButton = resetButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is then added to it
     * directly.
     */
    public static DialogDebugLocalizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_debug_localization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDebugLocalizationBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so when a break leaves the block it still holds the id
        // of the view not found, which the error below turns into its resource name.
        missingId: {
            id = R.id.runtime_key_input;
            EditText runtimeKeyInput = ViewBindings.findChildViewById(rootView, id);
            if (runtimeKeyInput == null) break missingId;
            id = R.id.android_xml_key_input;
            EditText androidXmlKeyInput = ViewBindings.findChildViewById(rootView, id);
            if (androidXmlKeyInput == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) break missingId;
            id = R.id.reset_button;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) break missingId;
            // The root must be a LinearLayout; any other type fails this cast with
            // ClassCastException.
            return new DialogDebugLocalizationBinding((LinearLayout) rootView, runtimeKeyInput, androidXmlKeyInput, recyclerView, saveButton, resetButton);
        }
        // getResourceName throws Resources.NotFoundException if the id has no name in these
        // resources.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
