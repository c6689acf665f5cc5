package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class OrderCheckoutContentBinding implements ViewBinding {
    public final LinearLayout rootView;

    public OrderCheckoutContentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OrderCheckoutContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.order_checkout_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OrderCheckoutContentBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new OrderCheckoutContentBinding((LinearLayout) rootView);
    }
}
