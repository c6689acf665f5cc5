/*
 * Binds the views of the preorder menu categories layout to typed final fields, so callers reach
 * them without repeated lookups. inflate creates the layout tree and hands its root to bind. bind
 * looks up each required child by id, wraps the included toolbar, app bar and filter summary in
 * their own binding classes, and passes everything to the constructor. A missing child stops
 * binding with a NullPointerException naming that id. The filter summary binding also goes to the
 * superclass constructor, so the superclass and the filterSummary field get the same object.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import binding.AppBarContentBinding;
import binding.PreOrderMenuBinding;
import binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;
import summary.FilterSummaryBinding;

public final class FragmentPreorderMenuCategoriesBinding extends PreOrderMenuBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * Nested binding built by ToolbarBinding.bind from the view found under the toolbar id, not
     * the raw view itself.
     */
    public final ToolbarBinding toolbar;
    public final AppBarContentBinding appBarContent;
    public final RecyclerView recyclerView;
    public final MaterialCardView filterCard;
    public final FilterSummaryBinding filterSummary;
    public final View scrim;
    public final PepperTextView placeholderTv;
    public final ProgressBar progressBar;

    public FragmentPreorderMenuCategoriesBinding(CoordinatorLayout rootView, RecyclerView recyclerView, MaterialCardView filterCard, View scrim, AppBarContentBinding appBarContent, ToolbarBinding toolbar, FilterSummaryBinding filterSummary, PepperTextView placeholderTv, ProgressBar progressBar) {
        // Java requires the super call first, so the filter summary binding reaches the superclass
        // before any field here is assigned.
        super(filterSummary);
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.appBarContent = appBarContent;
        this.recyclerView = recyclerView;
        this.filterCard = filterCard;
        this.filterSummary = filterSummary;
        this.scrim = scrim;
        this.placeholderTv = placeholderTv;
        this.progressBar = progressBar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentPreorderMenuCategoriesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent's type without adding it. Attaching happens in the next step only when
        // asked, and then parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_preorder_menu_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so the returned binding wraps the same root that now sits in
        // parent.
        return bind(root);
    }

    public static FragmentPreorderMenuCategoriesBinding bind(View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out of this block on a null
        // leaves id set to the view that was missing; the checks run in this fixed order and the
        // first missing view wins.
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.appBarContent;
            View appBarContentView = ViewBindings.findChildViewById(rootView, id);
            if (appBarContentView == null) break missingId;
            AppBarContentBinding appBarContent = AppBarContentBinding.bindAppBar(appBarContentView);
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.filterCard;
            MaterialCardView filterCard = ViewBindings.findChildViewById(rootView, id);
            if (filterCard == null) break missingId;
            id = R.id.filterSummary;
            View filterSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (filterSummaryView == null) break missingId;
            FilterSummaryBinding filterSummary = FilterSummaryBinding.bind(filterSummaryView);
            id = R.id.scrim;
            View scrim = ViewBindings.findChildViewById(rootView, id);
            if (scrim == null) break missingId;
            id = R.id.placeholderTv;
            PepperTextView placeholderTv = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTv == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // The cast assumes the layout root is a CoordinatorLayout; a root of another type
            // throws ClassCastException here.
            return new FragmentPreorderMenuCategoriesBinding((CoordinatorLayout) rootView, recyclerView, filterCard, scrim, appBarContent, toolbar, filterSummary, placeholderTv, progressBar);
        }
        // getResourceName returns the full package:type/entry name, so a missing filter card gives
        // a message ending in id/filterCard.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
