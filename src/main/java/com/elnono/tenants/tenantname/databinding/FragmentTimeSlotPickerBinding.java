/*
 * Wraps the time slot picker layout, whose only bound view is its FrameLayout root.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentTimeSlotPickerBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentTimeSlotPickerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout params here; it must be non-null when attachToParent is
     * true, since addView is called on it.
     */
    public static FragmentTimeSlotPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_time_slot_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind does no child lookups; it rejects a null root and casts the rest, so a root of another
     * type throws ClassCastException.
     */
    public static FragmentTimeSlotPickerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentTimeSlotPickerBinding((FrameLayout) rootView);
    }
}
