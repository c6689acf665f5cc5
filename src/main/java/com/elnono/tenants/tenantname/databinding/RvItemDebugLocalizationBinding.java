/*
 * Binds a debug localization row: a LinearLayout holding a key label, a resource name label and an
 * editable value field. inflate creates the row and passes it to bind, which requires all three
 * children and otherwise throws with the missing id's resource name.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

public final class RvItemDebugLocalizationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView keyText;
    public final TextView resourceNameText;
    public final EditText valueInput;

    public RvItemDebugLocalizationBinding(LinearLayout rootView, TextView keyText, TextView resourceNameText, EditText valueInput) {
        this.rootView = rootView;
        this.keyText = keyText;
        this.resourceNameText = resourceNameText;
        this.valueInput = valueInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemDebugLocalizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_debug_localization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemDebugLocalizationBinding bind(View rootView) {
        int id;
        // Lookups run key, resource name, then value, and id is updated before each one. The
        // thrown name is therefore that of the first child not found, and later children are not
        // searched.
        missingId: {
            id = R.id.key_text;
            TextView keyText = ViewBindings.findChildViewById(rootView, id);
            if (keyText == null) break missingId;
            id = R.id.resource_name_text;
            TextView resourceNameText = ViewBindings.findChildViewById(rootView, id);
            if (resourceNameText == null) break missingId;
            id = R.id.value_input;
            EditText valueInput = ViewBindings.findChildViewById(rootView, id);
            if (valueInput == null) break missingId;
            return new RvItemDebugLocalizationBinding((LinearLayout) rootView, keyText, resourceNameText, valueInput);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message is
        // readable rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
