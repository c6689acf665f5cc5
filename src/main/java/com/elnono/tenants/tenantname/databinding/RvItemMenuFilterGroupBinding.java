/*
 * Binds a menu filter group card: a MaterialCardView root holding a title, a note and a
 * RecyclerView of filters. inflate creates it and passes it to bind, which requires the three
 * children and throws with the name of the first missing id.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class RvItemMenuFilterGroupBinding implements ViewBinding {
    public final MaterialCardView rootView;
    /**
     * card is not a separate child but the root itself, set from rootView in the constructor. That
     * is why the constructor takes no card argument.
     */
    public final MaterialCardView card;
    public final PepperTextView title;
    public final PepperTextView note;
    public final RecyclerView recyclerView;

    public RvItemMenuFilterGroupBinding(MaterialCardView rootView, PepperTextView title, PepperTextView note, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.card = rootView;
        this.title = title;
        this.note = note;
        this.recyclerView = recyclerView;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static RvItemMenuFilterGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_menu_filter_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuFilterGroupBinding bind(View rootView) {
        int id;
        // Lookups run title, note, then recycler view. A break leaves id at the one not found, so
        // only the first missing child is reported.
        missingId: {
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.note;
            PepperTextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // A root that is not a MaterialCardView makes this cast throw.
            return new RvItemMenuFilterGroupBinding((MaterialCardView) rootView, title, note, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
