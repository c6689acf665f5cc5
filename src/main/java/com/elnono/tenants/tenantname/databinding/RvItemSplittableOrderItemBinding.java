/*
 * Binds a splittable order item row: a LinearLayout with an avatar image, item name, modifiers and
 * amount texts, and a progress bar. inflate builds the row and passes it to bind, which requires
 * all five children and throws with the name of the first missing id.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class RvItemSplittableOrderItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ShapeableImageView avatar;
    public final TextView itemName;
    public final TextView modifiersText;
    public final TextView amountText;
    public final ProgressBar progressBar;

    /**
     * Parameter order differs from field order: amount, modifiers, item name, progress bar,
     * avatar. The three TextView arguments share a type, so a mixed-up call compiles and shows
     * each text in another view.
     */
    public RvItemSplittableOrderItemBinding(LinearLayout rootView, TextView amountText, TextView modifiersText, TextView itemName, ProgressBar progressBar, ShapeableImageView avatar) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.itemName = itemName;
        this.modifiersText = modifiersText;
        this.amountText = amountText;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemSplittableOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_splittable_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemSplittableOrderItemBinding bind(View rootView) {
        int id;
        // Lookups run avatar, item name, modifiers, amount, then progress bar, and id keeps the
        // one under test. A missing modifiers text is reported even if the amount text is missing
        // too.
        missingId: {
            id = R.id.avatar;
            ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) break missingId;
            id = R.id.itemName;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) break missingId;
            id = R.id.modifiersText;
            TextView modifiersText = ViewBindings.findChildViewById(rootView, id);
            if (modifiersText == null) break missingId;
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // Arguments are passed in constructor order; the LinearLayout cast throws if the
            // layout root is of another type.
            return new RvItemSplittableOrderItemBinding((LinearLayout) rootView, amountText, modifiersText, itemName, progressBar, avatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
