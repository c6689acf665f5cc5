/*
 * Binds a time slot row whose whole layout is one PepperTextView, so bind only checks for a null
 * root and casts it.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemTimeSlotBinding implements ViewBinding {
    public final PepperTextView rootView;
    public final PepperTextView textView;

    public RvItemTimeSlotBinding(PepperTextView rootView) {
        this.rootView = rootView;
        // textView is the root itself, so setting text through either name changes the same view.
        this.textView = rootView;
    }

    @Override
    public PepperTextView getRoot() {
        return rootView;
    }

    public static RvItemTimeSlotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the view is added to it only when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_time_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemTimeSlotBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RvItemTimeSlotBinding((PepperTextView) rootView);
    }
}
