/*
 * Holds direct references to the views of the locations screen layout, so the screen reads them as
 * fields instead of searching the view tree. The static inflate builds the layout and hands its
 * root to bind. bind looks up every required child by ID in a fixed order and stops at the first
 * one absent, throwing with its resource name; only when all are found does the constructor run.
 * Several fields are second names for one view, set once in the constructor, so a change made
 * through any of them reaches the same widget. A few getters search the tree on each call for
 * views that bind does not require.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only view references, each final and set once in the constructor; there is no other state.
 */
public final class FragmentLocationsBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FrameLayout mapViewContainer;
    /**
     * Same object as mapViewContainer, assigned from the same constructor argument rather than
     * from a lookup of its own.
     */
    public final FrameLayout sensitiveContent;
    public final LinearLayout permissionsRationaleContainer;
    public final LinearLayout header;
    public final LinearLayout searchCardContainer;
    public final ImageView closeButton;
    public final MaterialCardView searchCard;
    public final ImageView searchIcon;
    public final EditText searchInput;
    public final ImageView filterButton;
    public final CheckBox showFavsOnlyBtn;
    public final FloatingActionButton locateButton;
    public final MaterialCardView bottomSheetCard;
    /**
     * bottomSheet, sheetCard and card all point at the one bottomSheetCard view, so a style or
     * listener set through any of them lands on the same card.
     */
    public final MaterialCardView bottomSheet;
    public final MaterialCardView sheetCard;
    public final MaterialCardView card;
    public final LinearLayout contentContainerParent;
    public final View sheetHandle;
    public final TextView sheetTitle;
    public final RecyclerView locationsList;
    /**
     * listView, locationRecycler and listContainer are further names for locationsList; setting an
     * adapter through one replaces it for all of them.
     */
    public final RecyclerView listView;
    public final RecyclerView locationRecycler;
    public final RecyclerView listContainer;
    /** The "My locations" box under the name the screen sets its tap on (the favourites-only toggle). */
    public final CheckBox applyButton;
    public final TextView footer;
    public final TextView selectionBar;

    /**
     * Arguments are positional and several share a type, such as the LinearLayouts, the ImageViews
     * and the TextViews, so swapping two of them still compiles but wires the wrong view; keep the
     * order that bind passes.
     */
    public FragmentLocationsBinding(CoordinatorLayout rootView, FrameLayout mapViewContainer, LinearLayout permissionsRationaleContainer, LinearLayout header, LinearLayout searchCardContainer, ImageView closeButton, MaterialCardView searchCard, ImageView searchIcon, EditText searchInput, ImageView filterButton, CheckBox showFavsOnlyBtn, FloatingActionButton locateButton, MaterialCardView bottomSheetCard, LinearLayout contentContainerParent, View sheetHandle, TextView sheetTitle, RecyclerView locationsList, TextView footer, TextView selectionBar) {
        this.rootView = rootView;
        this.mapViewContainer = mapViewContainer;
        this.sensitiveContent = mapViewContainer;
        this.permissionsRationaleContainer = permissionsRationaleContainer;
        this.header = header;
        this.searchCardContainer = searchCardContainer;
        this.closeButton = closeButton;
        this.searchCard = searchCard;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.filterButton = filterButton;
        this.showFavsOnlyBtn = showFavsOnlyBtn;
        this.locateButton = locateButton;
        this.bottomSheetCard = bottomSheetCard;
        this.bottomSheet = bottomSheetCard;
        this.sheetCard = bottomSheetCard;
        this.card = bottomSheetCard;
        this.contentContainerParent = contentContainerParent;
        this.sheetHandle = sheetHandle;
        this.sheetTitle = sheetTitle;
        this.locationsList = locationsList;
        this.listView = locationsList;
        this.locationRecycler = locationsList;
        this.listContainer = locationsList;
        // applyButton gets the showFavsOnlyBtn argument, so both fields hold the same CheckBox.
        this.applyButton = showFavsOnlyBtn;
        this.footer = footer;
        this.selectionBar = selectionBar;
    }

    /**
     * Returns the CoordinatorLayout that bind received and cast, the top of the inflated tree.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without attaching it and is added by hand only when attachToParent is
     * true; either way bind runs on the new root and its result is returned.
     */
    public static FragmentLocationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout parameters be resolved against it, which a null
        // parent would drop; false keeps the inflater from attaching the view itself.
        View root = inflater.inflate(R.layout.fragment_locations, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be the root of this layout and a CoordinatorLayout, or the cast
     * in the return throws ClassCastException after all the lookups have succeeded.
     */
    public static FragmentLocationsBinding bind(View rootView) {
        int id;
        // Each step writes the ID into id before searching, so a break out of this labeled block
        // leaves id naming exactly the view that was not found. For example, if search_input is
        // absent, id holds R.id.search_input and the views found before it are discarded.
        missingId: {
            // ViewBindings.findChildViewById searches below rootView and yields null when no view
            // has the ID; each null check ends the block at the first missing view.
            id = R.id.map_container;
            FrameLayout mapViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapViewContainer == null) break missingId;
            id = R.id.permissions_rationale_container;
            LinearLayout permissionsRationaleContainer = ViewBindings.findChildViewById(rootView, id);
            if (permissionsRationaleContainer == null) break missingId;
            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.search_card_container;
            LinearLayout searchCardContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchCardContainer == null) break missingId;
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.search_card;
            MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
            if (searchCard == null) break missingId;
            id = R.id.search_icon;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) break missingId;
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) break missingId;
            id = R.id.filter_button;
            ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) break missingId;
            id = R.id.show_favs_only_btn;
            CheckBox showFavsOnlyBtn = ViewBindings.findChildViewById(rootView, id);
            if (showFavsOnlyBtn == null) break missingId;
            id = R.id.locate_button;
            FloatingActionButton locateButton = ViewBindings.findChildViewById(rootView, id);
            if (locateButton == null) break missingId;
            id = R.id.bottom_sheet_card;
            MaterialCardView bottomSheetCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetCard == null) break missingId;
            id = R.id.content_container_parent;
            LinearLayout contentContainerParent = ViewBindings.findChildViewById(rootView, id);
            if (contentContainerParent == null) break missingId;
            id = R.id.sheet_handle;
            View sheetHandle = ViewBindings.findChildViewById(rootView, id);
            if (sheetHandle == null) break missingId;
            id = R.id.sheet_title;
            TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
            if (sheetTitle == null) break missingId;
            id = R.id.locations_list;
            RecyclerView locationsList = ViewBindings.findChildViewById(rootView, id);
            if (locationsList == null) break missingId;
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) break missingId;
            id = R.id.selection_bar;
            TextView selectionBar = ViewBindings.findChildViewById(rootView, id);
            if (selectionBar == null) break missingId;
            // Reached only when every lookup above returned a view; the constructor then fills the
            // alias fields from these same references.
            return new FragmentLocationsBinding((CoordinatorLayout) rootView, mapViewContainer, permissionsRationaleContainer, header, searchCardContainer, closeButton, searchCard, searchIcon, searchInput, filterButton, showFavsOnlyBtn, locateButton, bottomSheetCard, contentContainerParent, sheetHandle, sheetTitle, locationsList, footer, selectionBar);
        }
        // The resource name is built only on the failure path; getResourceName turns the int ID
        // into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /** The sheet's content, whose changes the screen animates. */
    public LinearLayout getContentRoot() {
        // Same object as the contentContainerParent field; the getter adds no lookup.
        return contentContainerParent;
    }

    /** The sheet's drag handle. */
    public View getDragPillIv() {
        // Returns the sheetHandle field exactly as bind found it.
        return sheetHandle;
    }

    /** The card that holds the location list as a bottom sheet. */
    public MaterialCardView getLocationsCard() {
        // The fields bottomSheet, sheetCard and card give the same view as this getter.
        return bottomSheetCard;
    }

    /** Shown while the locations load. */
    public ProgressBar getProgressBar() {
        // Searched on every call rather than stored by bind, which never requires this ID, so the
        // result is null when the layout lacks a progress_bar view.
        return rootView.findViewById(R.id.progress_bar);
    }

    /** The message shown in place of an empty list. */
    public TextView getTvPlaceholder() {
        // Uses the same on-demand search as getProgressBar; the result is null when no
        // tv_placeholder view is present.
        return rootView.findViewById(R.id.tv_placeholder);
    }

    /** Tells the user when the location is approximate or not permitted. */
    public ImageView getLocationStatusIv() {
        // Not cached: findViewById walks the tree again on each call and returns null if
        // location_status_iv is absent.
        return rootView.findViewById(R.id.location_status_iv);
    }
}
