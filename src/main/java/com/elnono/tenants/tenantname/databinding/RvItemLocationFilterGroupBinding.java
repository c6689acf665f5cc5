/*
 * Binds a location filter group row: a LinearLayout with a title text and a nested RecyclerView
 * that holds that group's filters. inflate creates the row and hands it to bind, which requires
 * both children.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemLocationFilterGroupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView titleText;
    public final RecyclerView filterList;

    public RvItemLocationFilterGroupBinding(LinearLayout rootView, PepperTextView titleText, RecyclerView filterList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.filterList = filterList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemLocationFilterGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. The row joins parent only when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.rv_item_location_filter_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemLocationFilterGroupBinding bind(View rootView) {
        int id;
        // id tracks the current lookup. A missing title reports the title id and skips the list
        // lookup; a missing list reports the list id.
        missingId: {
            id = R.id.title_text;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.filter_list;
            RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
            if (filterList == null) break missingId;
            // The root must be a LinearLayout or this cast throws.
            return new RvItemLocationFilterGroupBinding((LinearLayout) rootView, titleText, filterList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
