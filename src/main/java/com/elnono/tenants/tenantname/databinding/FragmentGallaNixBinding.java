/*
 * Wraps the fragment_galla_nix layout: a LinearLayout root holding a title, a subtitle, a
 * RecyclerView, two text labels and two buttons. inflate builds the tree and hands it to bind, and
 * bind resolves each child by id in a fixed order, so a holder exists only when every required
 * view is present. One field, buyNowBtn, has no lookup of its own and is filled from primaryButton
 * in the constructor.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FragmentGallaNixBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final TextView subtitle;
    public final RecyclerView recyclerView;
    public final TextView noCutleryText;
    public final TextView quantityLabel;
    public final MaterialButton primaryButton;
    /**
     * Has no parameter or id of its own; it is set from primaryButton in the constructor.
     */
    public final MaterialButton buyNowBtn;
    public final MaterialButton secondaryButton;

    public FragmentGallaNixBinding(LinearLayout rootView, TextView title, TextView subtitle, RecyclerView recyclerView, TextView noCutleryText, TextView quantityLabel, MaterialButton primaryButton, MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.recyclerView = recyclerView;
        this.noCutleryText = noCutleryText;
        this.quantityLabel = quantityLabel;
        this.primaryButton = primaryButton;
        // buyNowBtn and primaryButton refer to the same MaterialButton object. A listener, text or
        // visibility change made through either name therefore shows through the other.
        this.buyNowBtn = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGallaNixBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the root gets the parent's layout
        // parameters. The optional attach below requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_galla_nix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentGallaNixBinding bind(View rootView) {
        int id;
        // id is updated before every search, so a break out of this block leaves it holding the
        // first id, in lookup order, that has no matching view.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;
            id = R.id.recyclerView;
            // The generic lookup is unchecked, so a view with this id that is not a RecyclerView
            // fails with ClassCastException at this assignment rather than through the
            // missing-view path.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.no_cutlery_text;
            TextView noCutleryText = ViewBindings.findChildViewById(rootView, id);
            if (noCutleryText == null) break missingId;
            id = R.id.quantity_label;
            TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
            if (quantityLabel == null) break missingId;
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            // Only seven views are passed. The constructor derives buyNowBtn itself, and the cast
            // requires the root to be a LinearLayout.
            return new FragmentGallaNixBinding((LinearLayout) rootView, title, subtitle, recyclerView, noCutleryText, quantityLabel, primaryButton, secondaryButton);
        }
        // Only a failed lookup reaches here. The id is converted to its resource name for the
        // NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
