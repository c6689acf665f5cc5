/*
 * Binds the split-by-item bill screen under a FrameLayout root: two cards, each holding a
 * RecyclerView, a container with claim and confirm buttons, a hint text, a progress bar and a
 * NestedScrollView. inflate builds fragment_bill_split_by_item and passes its root to bind. bind
 * finds ten children by id in field order and throws a NullPointerException naming the first id
 * not found.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBillSplitByItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Found under R.id.buttons_container, so its name does not match its id.
     */
    public final LinearLayout layout;
    public final PepperButton claimButton;
    public final PepperButton confirmButton;
    /**
     * Found under R.id.mine_list; its card comes from mine_list_card.
     */
    public final RecyclerView claimedRecycler;
    public final MaterialCardView claimedCard;
    /**
     * Found under R.id.others_list; its card comes from others_list_card.
     */
    public final RecyclerView unclaimedRecycler;
    public final MaterialCardView unclaimedCard;
    /**
     * Found under R.id.others_title.
     */
    public final PepperTextView hintText;
    public final ProgressBar progressBar;
    /**
     * Found under R.id.scroll_content.
     */
    public final NestedScrollView scrollView;

    public FragmentBillSplitByItemBinding(FrameLayout rootView, LinearLayout layout, PepperButton claimButton, PepperButton confirmButton, RecyclerView claimedRecycler, MaterialCardView claimedCard, RecyclerView unclaimedRecycler, MaterialCardView unclaimedCard, PepperTextView hintText, ProgressBar progressBar, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.layout = layout;
        this.claimButton = claimButton;
        this.confirmButton = confirmButton;
        this.claimedRecycler = claimedRecycler;
        this.claimedCard = claimedCard;
        this.unclaimedRecycler = unclaimedRecycler;
        this.unclaimedCard = unclaimedCard;
        this.hintText = hintText;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentBillSplitByItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so that inflate returns the layout root rather than the parent. The
        // manual addView below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bill_split_by_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBillSplitByItemBinding bind(View rootView) {
        int id;
        // Because id is reassigned just before each lookup, a break from this block leaves it
        // naming the one child that was null, and no later lookups run.
        missingId: {
            id = R.id.buttons_container;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) break missingId;
            id = R.id.claim_button;
            PepperButton claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) break missingId;
            id = R.id.confirm_button;
            PepperButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.mine_list;
            RecyclerView claimedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (claimedRecycler == null) break missingId;
            id = R.id.mine_list_card;
            MaterialCardView claimedCard = ViewBindings.findChildViewById(rootView, id);
            if (claimedCard == null) break missingId;
            id = R.id.others_list;
            RecyclerView unclaimedRecycler = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedRecycler == null) break missingId;
            id = R.id.others_list_card;
            MaterialCardView unclaimedCard = ViewBindings.findChildViewById(rootView, id);
            if (unclaimedCard == null) break missingId;
            id = R.id.others_title;
            PepperTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.scroll_content;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            // Reached only when all ten children exist. The cast throws ClassCastException if the
            // layout root is not a FrameLayout.
            return new FragmentBillSplitByItemBinding((FrameLayout) rootView, layout, claimButton, confirmButton, claimedRecycler, claimedCard, unclaimedRecycler, unclaimedCard, hintText, progressBar, scrollView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
