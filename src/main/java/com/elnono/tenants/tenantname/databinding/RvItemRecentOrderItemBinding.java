/*
 * Binds a recent order item row: a LinearLayout with a check box, quantity, product name,
 * modifiers and amount texts, and a divider view. inflate creates the row and hands it to bind,
 * which finds all six children by id and throws, naming the first that is missing.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemRecentOrderItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox checkBox;
    public final PepperTextView quantityText;
    public final PepperTextView productName;
    public final PepperTextView modifiersText;
    public final PepperTextView amountText;
    /**
     * divider is held as a plain View, so any view type under that id binds.
     */
    public final View divider;

    /**
     * The parameters come in a different order from the fields: divider, amountText,
     * modifiersText, productName, quantityText. Four of them are PepperTextView, so swapped
     * arguments still compile and put text in the wrong view.
     */
    public RvItemRecentOrderItemBinding(LinearLayout rootView, CheckBox checkBox, View divider, PepperTextView amountText, PepperTextView modifiersText, PepperTextView productName, PepperTextView quantityText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.quantityText = quantityText;
        this.productName = productName;
        this.modifiersText = modifiersText;
        this.amountText = amountText;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemRecentOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_recent_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemRecentOrderItemBinding bind(View rootView) {
        int id;
        // id is set before each of the six lookups, which run in field order. A missing quantity
        // text therefore reports the quantity id, even if later children are also absent.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            id = R.id.quantityText;
            PepperTextView quantityText = ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) break missingId;
            id = R.id.productName;
            PepperTextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) break missingId;
            id = R.id.modifiersText;
            PepperTextView modifiersText = ViewBindings.findChildViewById(rootView, id);
            if (modifiersText == null) break missingId;
            id = R.id.amountText;
            PepperTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            // Arguments follow the constructor's order, not the lookup order above; the root must
            // be a LinearLayout for the cast to succeed.
            return new RvItemRecentOrderItemBinding((LinearLayout) rootView, checkBox, divider, amountText, modifiersText, productName, quantityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
