/*
 * Holds direct references to the views of the dialog_locations_filter layout, so callers reach
 * them without repeated lookups. A caller either calls inflate, which builds the layout and passes
 * its root to bind, or calls bind on a view already inflated from that layout. bind finds each
 * required child by id in a fixed order and wraps the child under my_locations_item in its own
 * RvItemLocationFilterBinding. If any child is missing, bind throws an exception naming the first
 * id it could not find. Every field is final and set once by the constructor.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogLocationsFilterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton cancelButton;
    public final TextView titleText;
    public final TextView clearButton;
    public final View topDivider;
    public final NestedScrollView scrollView;
    /**
     * A nested binding, not a view: bind builds it from the child found under my_locations_item,
     * so that row's own views are reached through this object.
     */
    public final RvItemLocationFilterBinding myLocationsItem;
    public final RecyclerView filterList;
    public final View bottomDivider;
    public final PepperButton applyButton;

    public DialogLocationsFilterBinding(LinearLayout rootView, MaterialButton cancelButton, TextView titleText, TextView clearButton, View topDivider, NestedScrollView scrollView, RvItemLocationFilterBinding myLocationsItem, RecyclerView filterList, View bottomDivider, PepperButton applyButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.clearButton = clearButton;
        this.topDivider = topDivider;
        this.scrollView = scrollView;
        this.myLocationsItem = myLocationsItem;
        this.filterList = filterList;
        this.bottomDivider = bottomDivider;
        this.applyButton = applyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLocationsFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // is what bind needs. The parent still supplies layout parameters. Attaching is done by
        // hand below, and it needs a non-null parent when attachToParent is true, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_locations_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLocationsFilterBinding bind(View rootView) {
        // Each lookup stores its id here first, so when a break leaves the block, this variable
        // names the view that was missing.
        int id;
        // Labelled block: any failed lookup breaks out past the return to the error path. Lookups
        // run in field order, so the first missing id in that order is the one reported.
        missingId: {
            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.clear_button;
            TextView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) break missingId;
            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.my_locations_item;
            View myLocationsItemView = ViewBindings.findChildViewById(rootView, id);
            if (myLocationsItemView == null) break missingId;
            // The nested bind runs only after the row view is known to be non-null.
            RvItemLocationFilterBinding myLocationsItem = RvItemLocationFilterBinding.bind(myLocationsItemView);
            id = R.id.filter_list;
            RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
            if (filterList == null) break missingId;
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missingId;
            id = R.id.apply_button;
            PepperButton applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) break missingId;
            // The cast assumes the layout's root is a LinearLayout. A root of another type throws
            // ClassCastException here, after every child was found.
            return new DialogLocationsFilterBinding((LinearLayout) rootView, cancelButton, titleText, clearButton, topDivider, scrollView, myLocationsItem, filterList, bottomDivider, applyButton);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
