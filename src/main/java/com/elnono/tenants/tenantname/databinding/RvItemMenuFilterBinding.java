/*
 * Binds a menu filter row, a LinearLayout holding an icon image and a PepperCheckBox, to typed
 * fields. bind finds both by id and throws, naming the first one absent.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperCheckBox;

import androidx.viewbinding.ViewBinding;

public final class RvItemMenuFilterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView icon;
    public final PepperCheckBox checkBox;

    public RvItemMenuFilterBinding(LinearLayout rootView, ImageView icon, PepperCheckBox checkBox) {
        this.rootView = rootView;
        this.icon = icon;
        this.checkBox = checkBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_menu_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuFilterBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so the exception after the block names the child that
        // failed: the icon when the icon is missing, otherwise the check box.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.checkBox;
            PepperCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            // This is reached only when both children exist; the cast requires a LinearLayout
            // root.
            return new RvItemMenuFilterBinding((LinearLayout) rootView, icon, checkBox);
        }
        // getResourceName gives the full package:type/entry name of that id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
