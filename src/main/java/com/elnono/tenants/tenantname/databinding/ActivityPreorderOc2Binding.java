/*
 * Wraps the activity_preorder_oc2 layout, whose root is a FragmentContainerView with no child
 * views bound; inflate creates the root unattached and adds it to the parent only when asked, then
 * bind checks the root for null and casts it.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPreorderOc2Binding implements ViewBinding {
    public final FragmentContainerView rootView;

    public ActivityPreorderOc2Binding(FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivityPreorderOc2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPreorderOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_preorder_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPreorderOc2Binding bind(View rootView) {
        // Null is refused up front with the parameter's name, since there is no child lookup that
        // would fail instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityPreorderOc2Binding((FragmentContainerView) rootView);
    }
}
