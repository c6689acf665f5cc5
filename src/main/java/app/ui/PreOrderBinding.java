package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker.CategoriesPickerContainer;
import com.google.android.material.card.MaterialCardView;
import com.robinhood.ticker.TickerView;

import binding.AppBarContentBinding;
import binding.ToolbarBinding;
import androidx.viewbinding.ViewBinding;
import summary.FilterSummaryBinding;

public final class PreOrderBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ToolbarBinding toolbarBinding;
    public final AppBarContentBinding appBarContent;
    /** The screen's bar, which the session's header (venue, time slot, info link) stands in: {@link #toolbarBinding}. */
    public final ToolbarBinding tBarMainMenu;
    public final MaxHeightFrameLayout maxHeightLayout;
    public final CategoriesPickerContainer llCategories;
    public final TextView tvCatPath;
    public final RecyclerView rvMenu;
    public final View vListOpacity;
    public final TextView placeholderTv;
    public final ProgressBar progressBar;
    public final LinearLayout llBottomContainer;
    public final MaterialCardView llCheckBox;
    public final FilterSummaryBinding filterSummary;
    public final BasketCard basketCard;
    public final View emptyState;
    public final RecyclerView recyclerView;
    public final CategoriesPickerContainer categoriesPicker;
    public final View overlayView;

    public PreOrderBinding(CoordinatorLayout rootView, ToolbarBinding toolbarBinding, AppBarContentBinding appBarContent, MaxHeightFrameLayout maxHeightLayout, CategoriesPickerContainer llCategories, TextView tvCatPath, RecyclerView rvMenu, View vListOpacity, TextView placeholderTv, ProgressBar progressBar, LinearLayout llBottomContainer, MaterialCardView llCheckBox, FilterSummaryBinding filterSummary, BasketCard basketCard, View emptyState) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.appBarContent = appBarContent;
        this.tBarMainMenu = toolbarBinding;
        this.maxHeightLayout = maxHeightLayout;
        this.llCategories = llCategories;
        this.tvCatPath = tvCatPath;
        this.rvMenu = rvMenu;
        this.vListOpacity = vListOpacity;
        this.placeholderTv = placeholderTv;
        this.progressBar = progressBar;
        this.llBottomContainer = llBottomContainer;
        this.llCheckBox = llCheckBox;
        this.filterSummary = filterSummary;
        this.basketCard = basketCard;
        this.emptyState = emptyState;
        this.recyclerView = rvMenu;
        this.categoriesPicker = llCategories;
        this.overlayView = vListOpacity;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PreOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pre_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar_binding;
            View toolbarBindingView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBindingView == null) break missingId;
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.app_bar_content;
            View appBarContentView = ViewBindings.findChildViewById(rootView, id);
            if (appBarContentView == null) break missingId;
            AppBarContentBinding appBarContent = AppBarContentBinding.bindAppBar(appBarContentView);
            id = R.id.max_height_layout;
            MaxHeightFrameLayout maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
            if (maxHeightLayout == null) break missingId;
            id = R.id.ll_categories;
            CategoriesPickerContainer llCategories = ViewBindings.findChildViewById(rootView, id);
            if (llCategories == null) break missingId;
            id = R.id.tv_cat_path;
            TextView tvCatPath = ViewBindings.findChildViewById(rootView, id);
            if (tvCatPath == null) break missingId;
            id = R.id.rv_menu;
            RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
            if (rvMenu == null) break missingId;
            id = R.id.v_list_opacity;
            View vListOpacity = ViewBindings.findChildViewById(rootView, id);
            if (vListOpacity == null) break missingId;
            id = R.id.placeholder_tv;
            TextView placeholderTv = ViewBindings.findChildViewById(rootView, id);
            if (placeholderTv == null) break missingId;
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.ll_bottom_container;
            LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBottomContainer == null) break missingId;
            id = R.id.ll_check_box;
            MaterialCardView llCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (llCheckBox == null) break missingId;
            id = R.id.filter_summary;
            View filterSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (filterSummaryView == null) break missingId;
            FilterSummaryBinding filterSummary = FilterSummaryBinding.bind(filterSummaryView);
            // The basket's bar is the filter summary card: the first commit's fragment names its views basketCard's.
            BasketCard basketCard = new BasketCard(filterSummary.card, filterSummary.icon, filterSummary.countTicker, filterSummary.priceTicker, filterSummary.label);
            View emptyState = ViewBindings.findChildViewById(rootView, R.id.empty_state);
            return new PreOrderBinding((CoordinatorLayout) rootView, toolbarBinding, appBarContent, maxHeightLayout, llCategories, tvCatPath, rvMenu, vListOpacity, placeholderTv, progressBar, llBottomContainer, llCheckBox, filterSummary, basketCard, emptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static final class BasketCard {
        public final MaterialCardView card;
        public final ImageView ivCardBasketCount;
        public final TickerView tvCardBasketItems;
        public final TickerView tvCardBasketTotal;
        public final TextView tvCardHomeCheckout;

        BasketCard(MaterialCardView card, ImageView ivCardBasketCount, TickerView tvCardBasketItems, TickerView tvCardBasketTotal, TextView tvCardHomeCheckout) {
            this.card = card;
            this.ivCardBasketCount = ivCardBasketCount;
            this.tvCardBasketItems = tvCardBasketItems;
            this.tvCardBasketTotal = tvCardBasketTotal;
            this.tvCardHomeCheckout = tvCardHomeCheckout;
        }
    }
}
