/*
 * Binds the simple MPO basket layout, a CoordinatorLayout that holds an included toolbar, a card
 * view and included order checkout content. bind looks up the toolbar and checkout content roots
 * and turns each into its own binding class, while the card view is used as found. The first
 * absent id ends binding with a NullPointerException carrying its resource name.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;

public final class FragmentSimpleMpoBasketBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ToolbarBinding toolbar;
    public final MaterialCardView cardView;
    public final OrderCheckoutContentBinding incOrderCheckoutContent;

    /**
     * The parameters come in a different order from the fields, with the toolbar binding last, so
     * positional calls must follow this order.
     */
    public FragmentSimpleMpoBasketBinding(CoordinatorLayout rootView, MaterialCardView cardView, OrderCheckoutContentBinding incOrderCheckoutContent, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cardView = cardView;
        this.incOrderCheckoutContent = incOrderCheckoutContent;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentSimpleMpoBasketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_simple_mpo_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSimpleMpoBasketBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;
            // The include's root must carry the incOrderCheckoutContent id;
            // OrderCheckoutContentBinding.bind then works on that included root.
            id = R.id.incOrderCheckoutContent;
            View incOrderCheckoutContentView = ViewBindings.findChildViewById(rootView, id);
            if (incOrderCheckoutContentView == null) break missingId;
            OrderCheckoutContentBinding incOrderCheckoutContent = OrderCheckoutContentBinding.bind(incOrderCheckoutContentView);
            return new FragmentSimpleMpoBasketBinding((CoordinatorLayout) rootView, cardView, incOrderCheckoutContent, toolbar);
        }
        // Reached only through a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
