package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnono.tenants.tenantname.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

public final class OrderCheckoutContentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView checkoutNotes;
    public final MaterialButton checkoutPayButton;

    public OrderCheckoutContentBinding(LinearLayout rootView, RecyclerView checkoutNotes, MaterialButton checkoutPayButton) {
        this.rootView = rootView;
        this.checkoutNotes = checkoutNotes;
        this.checkoutPayButton = checkoutPayButton;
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
        RecyclerView checkoutNotes = ViewBindings.findChildViewById(rootView, R.id.checkout_notes);
        MaterialButton checkoutPayButton = ViewBindings.findChildViewById(rootView, R.id.checkout_pay_button);
        if (checkoutNotes == null || checkoutPayButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(checkoutNotes == null ? R.id.checkout_notes : R.id.checkout_pay_button));
        }
        return new OrderCheckoutContentBinding((LinearLayout) rootView, checkoutNotes, checkoutPayButton);
    }
}
