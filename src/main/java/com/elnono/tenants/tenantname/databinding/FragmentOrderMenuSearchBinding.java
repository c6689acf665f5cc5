/*
 * Binds the fragment_order_menu_search layout, rooted in a CoordinatorLayout, to its search screen
 * views. These include a back button, a badge button, a content card with an overlay, a result
 * RecyclerView, a placeholder group, a progress bar, the search input with its layout, a top bar
 * and a touch interceptor view. Two children are not kept as views: the views with ids
 * input_search_bar and input_search_summary are passed to AppBarContentBinding.bindList and
 * FilterSummaryBinding.bind, and the bindings those return are stored. inflate creates the tree
 * and hands it to bind, which checks every id in declaration order and throws on the first one
 * missing. Several fields take their names from ids that differ from them, so the mapping is
 * spelled out in bind.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.BadgeIconButton;
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText;
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout;
import com.google.android.material.card.MaterialCardView;

import binding.AppBarContentBinding;
import androidx.viewbinding.ViewBinding;
import summary.FilterSummaryBinding;

public final class FragmentOrderMenuSearchBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * Filled from R.id.action_badge, not from an id named after the field.
     */
    public final BadgeIconButton filterButton;
    public final ImageButton backButton;
    public final MaterialCardView contentContainer;
    public final View overlay;
    /**
     * Holds the binding returned for the view with id input_search_bar, not the view itself.
     */
    public final AppBarContentBinding appBarContent;
    /**
     * Holds the binding returned for the view with id input_search_summary; the field name does
     * not follow the id.
     */
    public final FilterSummaryBinding basketSummary;
    /**
     * Filled from R.id.order_search_list.
     */
    public final RecyclerView recyclerView;
    public final LinearLayout placeholderContainer;
    public final PepperTextView placeholderText;
    public final ProgressBar progressBar;
    public final MaterialCardView searchCard;
    public final PepperEditText searchText;
    public final PepperTextInputLayout searchTextLayout;
    /**
     * Filled from R.id.toolbar and typed as a ConstraintLayout, so that element of the layout must
     * be one.
     */
    public final ConstraintLayout topLayout;
    public final View touchInterceptor;

    /**
     * Two of the sixteen arguments are bindings rather than views; the remaining positional view
     * arguments must follow the declared field order.
     */
    public FragmentOrderMenuSearchBinding(CoordinatorLayout rootView, BadgeIconButton filterButton, ImageButton backButton, MaterialCardView contentContainer, View overlay, AppBarContentBinding appBarContent, FilterSummaryBinding basketSummary, RecyclerView recyclerView, LinearLayout placeholderContainer, PepperTextView placeholderText, ProgressBar progressBar, MaterialCardView searchCard, PepperEditText searchText, PepperTextInputLayout searchTextLayout, ConstraintLayout topLayout, View touchInterceptor) {
        this.rootView = rootView;
        this.filterButton = filterButton;
        this.backButton = backButton;
        this.contentContainer = contentContainer;
        this.overlay = overlay;
        this.appBarContent = appBarContent;
        this.basketSummary = basketSummary;
        this.recyclerView = recyclerView;
        this.placeholderContainer = placeholderContainer;
        this.placeholderText = placeholderText;
        this.progressBar = progressBar;
        this.searchCard = searchCard;
        this.searchText = searchText;
        this.searchTextLayout = searchTextLayout;
        this.topLayout = topLayout;
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentOrderMenuSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_order_menu_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOrderMenuSearchBinding bind(View rootView) {
        int id;
        // id is assigned before each search, so a break leaves the first missing id, checked in
        // the order the fields are declared.
        missingId: {
            id = R.id.action_badge;
            BadgeIconButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) break missingId;
            id = R.id.backBtn;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.content_container;
            MaterialCardView contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) break missingId;
            id = R.id.content_overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;
            // The container is first checked for null like any other view, so a missing
            // input_search_bar is reported by this method's own message before any nested binding
            // runs.
            id = R.id.input_search_bar;
            View appBarContentView = ViewBindings.findChildViewById(rootView, id);
            if (appBarContentView == null) break missingId;
            // The found view is passed on to the nested binding class. Any exception that class
            // throws for its own children propagates unchanged instead of going through the
            // missing-view path here.
            AppBarContentBinding appBarContent = AppBarContentBinding.bindList(appBarContentView);
            id = R.id.input_search_summary;
            View basketSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (basketSummaryView == null) break missingId;
            // Handled in the same way as the app bar: the view is checked for null here, and the
            // summary view's own children are left to FilterSummaryBinding.bind.
            FilterSummaryBinding basketSummary = FilterSummaryBinding.bind(basketSummaryView);
            id = R.id.order_search_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.placeholder_container;
            LinearLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
            if (placeholderContainer == null) break missingId;
            id = R.id.placeholder_text;
            PepperTextView placeholderText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderText == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.search_card;
            MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
            if (searchCard == null) break missingId;
            id = R.id.search_input;
            PepperEditText searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) break missingId;
            id = R.id.search_input_layout;
            PepperTextInputLayout searchTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchTextLayout == null) break missingId;
            id = R.id.toolbar;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) break missingId;
            id = R.id.touch_interceptor;
            View touchInterceptor = ViewBindings.findChildViewById(rootView, id);
            if (touchInterceptor == null) break missingId;
            // Every lookup succeeded. The cast requires the root to be a CoordinatorLayout, and
            // the two nested bindings are passed alongside the views.
            return new FragmentOrderMenuSearchBinding((CoordinatorLayout) rootView, filterButton, backButton, contentContainer, overlay, appBarContent, basketSummary, recyclerView, placeholderContainer, placeholderText, progressBar, searchCard, searchText, searchTextLayout, topLayout, touchInterceptor);
        }
        // Only a break reaches here. The id that failed, including either nested container id, is
        // named by its resource name in the exception.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
