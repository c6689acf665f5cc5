/*
 * Binds the order checkout content layout to typed fields. inflate builds the view tree and passes
 * its root to bind, which looks up the notes list and the pay button by id and keeps them with the
 * root; getRoot hands that root back to the caller.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnono.tenants.tenantname.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

/**
 * The order content of a checkout screen: the simple basket's is the basket content that its base
 * fills; the pre-order checkout's has the note list and the pay button, which the basket's lacks.
 */
public final class OrderCheckoutContentBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final RecyclerView checkoutNotes;
    public final MaterialButton checkoutPayButton;

    public OrderCheckoutContentBinding(ViewGroup rootView, RecyclerView checkoutNotes, MaterialButton checkoutPayButton) {
        this.rootView = rootView;
        this.checkoutNotes = checkoutNotes;
        this.checkoutPayButton = checkoutPayButton;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static OrderCheckoutContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false still gives the root layout params from
        // parent. The view is added by hand only when asked, so parent must not be null in that
        // case.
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
        // Neither lookup is checked here: a layout with no view of that id leaves the field null,
        // so callers should test both before use.
        RecyclerView checkoutNotes = ViewBindings.findChildViewById(rootView, R.id.checkout_notes);
        MaterialButton checkoutPayButton = ViewBindings.findChildViewById(rootView, R.id.checkout_pay_button);
        return new OrderCheckoutContentBinding((ViewGroup) rootView, checkoutNotes, checkoutPayButton);
    }
}
