/*
 * Binds the preorder menu layout, including two included sub-layouts and a filter summary that
 * each get their own binding object. bind checks each required child in turn and wraps the
 * toolbar, app bar and filter summary views in their bindings as soon as each is found; it throws
 * with the name of the first missing ID. The empty-state view is looked up last and is not
 * required, so that field may be null. Views inside the nested layouts are reached through
 * toolbarBinding, appBarContent and filterSummary rather than through fields here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import summary.FilterSummaryBinding;

public final class FragmentPreorderMenuOc2Binding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * Binding of an included layout, built by ToolbarBinding.bind from the view with the
     * toolbar_binding ID.
     */
    public final ToolbarBinding toolbarBinding;
    public final AppBarContentBinding appBarContent;
    public final MaxHeightFrameLayout maxHeightLayout;
    public final CategoriesPickerContainer categoriesPicker;
    public final RecyclerView recyclerView;
    public final View overlayView;
    public final MaterialCardView filterContent;
    /**
     * Wraps the view with the mcv_filter_content ID, which is a different view from filterContent
     * (found under filter_content).
     */
    public final FilterSummaryBinding filterSummary;
    public final PepperTextView placeholderTv;
    public final ProgressBar progressBar;
    /**
     * May be null, because bind stores the result of its lookup without a null check.
     */
    public final View emptyState;

    /**
     * Parameter order differs from field order, and overlayView and emptyState are both plain
     * Views, so swapping them compiles silently but binds the wrong view; follow the order used in
     * bind.
     */
    public FragmentPreorderMenuOc2Binding(CoordinatorLayout rootView, MaxHeightFrameLayout maxHeightLayout, CategoriesPickerContainer categoriesPicker, MaterialCardView filterContent, View overlayView, AppBarContentBinding appBarContent, ToolbarBinding toolbarBinding, FilterSummaryBinding filterSummary, RecyclerView recyclerView, PepperTextView placeholderTv, ProgressBar progressBar, View emptyState) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.appBarContent = appBarContent;
        this.maxHeightLayout = maxHeightLayout;
        this.categoriesPicker = categoriesPicker;
        this.recyclerView = recyclerView;
        this.overlayView = overlayView;
        this.filterContent = filterContent;
        this.filterSummary = filterSummary;
        this.placeholderTv = placeholderTv;
        this.progressBar = progressBar;
        this.emptyState = emptyState;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentPreorderMenuOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_preorder_menu_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPreorderMenuOc2Binding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_binding;
            // Found as a plain View and then handed to ToolbarBinding.bind; this sub-binding is
            // built before the remaining lookups, so a later missing view still throws and the
            // sub-binding is discarded.
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) break missingId;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.app_bar_content;
            View appBarContentView = ViewBindings.findChildViewById(rootView, id);
            if (appBarContentView == null) break missingId;
            // This nested binding is created through bindAppBar, not through a method named bind.
            AppBarContentBinding appBarContent = AppBarContentBinding.bindAppBar(appBarContentView);
            id = R.id.max_height_layout;
            MaxHeightFrameLayout maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
            if (maxHeightLayout == null) break missingId;
            id = R.id.categories_picker;
            CategoriesPickerContainer categoriesPicker = ViewBindings.findChildViewById(rootView, id);
            if (categoriesPicker == null) break missingId;
            // The recyclerView field is filled from the rv_menu ID.
            id = R.id.rv_menu;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) break missingId;
            id = R.id.filter_content;
            MaterialCardView filterContent = ViewBindings.findChildViewById(rootView, id);
            if (filterContent == null) break missingId;
            id = R.id.mcv_filter_content;
            View filterSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (filterSummaryView == null) break missingId;
            FilterSummaryBinding filterSummary = FilterSummaryBinding.bind(filterSummaryView);
            id = R.id.tv_empty_state;
            PepperTextView placeholderTv = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTv == null) break missingId;
            // progressBar comes from the progress_bar_search ID.
            id = R.id.progress_bar_search;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            // id is not updated here because no failure path follows this lookup; a missing
            // empty_state leaves the field null instead of throwing.
            View emptyState = ViewBindings.findChildViewById(rootView, R.id.empty_state);
            return new FragmentPreorderMenuOc2Binding((CoordinatorLayout) rootView, maxHeightLayout, categoriesPicker, filterContent, overlayView, appBarContent, toolbarBinding, filterSummary, recyclerView, placeholderTv, progressBar, emptyState);
        }
        // This local String only shares its name with the block label; Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
