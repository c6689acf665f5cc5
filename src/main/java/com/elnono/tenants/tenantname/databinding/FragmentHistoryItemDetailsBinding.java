/*
 * Resolves the eighteen views of the fragment_history_item_details layout into one holder whose
 * root is a NestedScrollView. The views form a banner group (image, container, title, subtitle),
 * an action title and description, a breakdown group (table, amount, sub total, discount, tax, tip
 * row, total) and an email container with its button. inflate creates the tree and delegates to
 * bind, which finds every child by id in declaration order. If any lookup fails, bind throws
 * instead of returning a partly filled holder. Callers reach the views only through the final
 * fields, which are set once in the constructor.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Every field except rootView is found by id under the root, so the layout file must keep all
 * seventeen ids for bind to succeed.
 */
public final class FragmentHistoryItemDetailsBinding implements ViewBinding {
    public final NestedScrollView rootView;
    /**
     * summaryRoot is a child FrameLayout found by id, distinct from rootView, which is the
     * NestedScrollView at the top of the tree.
     */
    public final FrameLayout summaryRoot;
    public final ImageView bannerImage;
    public final LinearLayout bannerContainer;
    public final TextView bannerTitle;
    public final TextView bannerSubtitle;
    public final TextView subtitle;
    public final TextView actionTitle;
    public final TextView actionDescription;
    /**
     * breakdownTable is the containing LinearLayout. The amount, sub total, discount, tax and
     * total texts and the tip row are looked up separately under the same root, so code reaches
     * them directly rather than through this container.
     */
    public final LinearLayout breakdownTable;
    public final TextView amountText;
    public final TextView subTotalText;
    public final TextView discountText;
    public final TextView taxText;
    /**
     * Unlike its neighbours, tipRow is a LinearLayout, not a TextView, so code that changes the
     * tip line works on the whole row, for example its visibility.
     */
    public final LinearLayout tipRow;
    public final TextView totalText;
    public final LinearLayout emailContainer;
    public final MaterialButton emailButton;

    /**
     * Arguments are positional and many share the TextView type, so swapping two of them compiles
     * and silently binds the wrong views. bind passes them in the same order the fields are
     * declared.
     */
    public FragmentHistoryItemDetailsBinding(NestedScrollView rootView, FrameLayout summaryRoot, ImageView bannerImage, LinearLayout bannerContainer, TextView bannerTitle, TextView bannerSubtitle, TextView subtitle, TextView actionTitle, TextView actionDescription, LinearLayout breakdownTable, TextView amountText, TextView subTotalText, TextView discountText, TextView taxText, LinearLayout tipRow, TextView totalText, LinearLayout emailContainer, MaterialButton emailButton) {
        this.rootView = rootView;
        this.summaryRoot = summaryRoot;
        this.bannerImage = bannerImage;
        this.bannerContainer = bannerContainer;
        this.bannerTitle = bannerTitle;
        this.bannerSubtitle = bannerSubtitle;
        this.subtitle = subtitle;
        this.actionTitle = actionTitle;
        this.actionDescription = actionDescription;
        this.breakdownTable = breakdownTable;
        this.amountText = amountText;
        this.subTotalText = subTotalText;
        this.discountText = discountText;
        this.taxText = taxText;
        this.tipRow = tipRow;
        this.totalText = totalText;
        this.emailContainer = emailContainer;
        this.emailButton = emailButton;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentHistoryItemDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated without attaching so the parent only provides layout parameters.
        // When attachToParent is true the parent must be non-null, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.fragment_history_item_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHistoryItemDetailsBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so after a break id names the first missing
        // view. If both tax_text and total_text were absent, the message would name tax_text,
        // which is checked first.
        missingId: {
            id = R.id.summary_root;
            FrameLayout summaryRoot = ViewBindings.findChildViewById(rootView, id);
            if (summaryRoot == null) break missingId;
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) break missingId;
            id = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) break missingId;
            id = R.id.banner_title;
            TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) break missingId;
            id = R.id.banner_subtitle;
            TextView bannerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerSubtitle == null) break missingId;
            // subtitle resolves the separate id R.id.subtitle and is a different view from
            // bannerSubtitle.
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;
            id = R.id.action_title;
            TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionTitle == null) break missingId;
            id = R.id.action_description;
            TextView actionDescription = ViewBindings.findChildViewById(rootView, id);
            if (actionDescription == null) break missingId;
            id = R.id.breakdown_table;
            LinearLayout breakdownTable = ViewBindings.findChildViewById(rootView, id);
            if (breakdownTable == null) break missingId;
            id = R.id.amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;
            id = R.id.sub_total_text;
            TextView subTotalText = ViewBindings.findChildViewById(rootView, id);
            if (subTotalText == null) break missingId;
            id = R.id.discount_text;
            TextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) break missingId;
            id = R.id.tax_text;
            TextView taxText = ViewBindings.findChildViewById(rootView, id);
            if (taxText == null) break missingId;
            // Looked up as a LinearLayout; if the layout used another view type for tip_row, this
            // assignment would throw ClassCastException.
            id = R.id.tip_row;
            LinearLayout tipRow = ViewBindings.findChildViewById(rootView, id);
            if (tipRow == null) break missingId;
            id = R.id.total_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) break missingId;
            id = R.id.email_container;
            LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) break missingId;
            id = R.id.email_button;
            MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) break missingId;
            // The root must be a NestedScrollView for this cast to succeed; a different root type
            // fails here even when every child was found.
            return new FragmentHistoryItemDetailsBinding((NestedScrollView) rootView, summaryRoot, bannerImage, bannerContainer, bannerTitle, bannerSubtitle, subtitle, actionTitle, actionDescription, breakdownTable, amountText, subTotalText, discountText, taxText, tipRow, totalText, emailContainer, emailButton);
        }
        // Reached only through a break. getResourceName turns the last assigned id into a readable
        // name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
