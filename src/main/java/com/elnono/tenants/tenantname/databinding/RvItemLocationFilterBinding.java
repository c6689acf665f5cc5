/*
 * Binds a location filter row whose whole layout is a single PepperCheckBox, so no child lookup is
 * needed.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.PepperCheckBox;

import androidx.viewbinding.ViewBinding;

public final class RvItemLocationFilterBinding implements ViewBinding {
    public final PepperCheckBox rootView;
    public final PepperCheckBox filterCb;

    public RvItemLocationFilterBinding(PepperCheckBox rootView) {
        this.rootView = rootView;
        // filterCb and rootView are the same view; the checkbox is reached under either name.
        this.filterCb = rootView;
    }

    @Override
    public PepperCheckBox getRoot() {
        return rootView;
    }

    public static RvItemLocationFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_location_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemLocationFilterBinding bind(View rootView) {
        // A null root throws at once, with the parameter name as the message, rather than failing
        // later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout root is not a PepperCheckBox.
        return new RvItemLocationFilterBinding((PepperCheckBox) rootView);
    }
}
