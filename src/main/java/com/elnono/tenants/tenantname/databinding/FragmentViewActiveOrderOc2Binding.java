/*
 * Binds the active order layout: a banner image, three text views, a card, a recycler view and two
 * buttons, all found below a LinearLayout root in fragment_view_active_order_oc2. inflate creates
 * the tree and hands its root to bind. bind checks each id in a fixed order and builds the binding
 * only when all eight views are present. The first missing view stops binding with a
 * NullPointerException whose message carries that view's resource name.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentViewActiveOrderOc2Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView bannerImage;
    public final TextView titleText;
    public final TextView headerText;
    public final TextView statusText;
    public final MaterialCardView card;
    /**
     * Found under the recycler_view id; bind hands it back without setting an adapter or a layout
     * manager.
     */
    public final RecyclerView recyclerView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    public FragmentViewActiveOrderOc2Binding(LinearLayout rootView, ImageView bannerImage, TextView titleText, TextView headerText, TextView statusText, MaterialCardView card, RecyclerView recyclerView, MaterialButton primaryButton, MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.titleText = titleText;
        this.headerText = headerText;
        this.statusText = statusText;
        this.card = card;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout params during inflation; when attachToParent is true the root is
     * added afterwards, and parent must not be null.
     */
    public static FragmentViewActiveOrderOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_view_active_order_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentViewActiveOrderOc2Binding bind(View rootView) {
        int id;
        // id is set before each lookup so a break leaves it naming the absent view; with the card
        // missing, the message names id/card and the recycler view and both buttons are never
        // searched for.
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
            return new FragmentViewActiveOrderOc2Binding((LinearLayout) rootView, bannerImage, titleText, headerText, statusText, card, recyclerView, primaryButton, secondaryButton);
        }
        // Reached only by a break out of the block above, with id naming the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
