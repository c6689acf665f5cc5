/*
 * Wraps a layout with two parallel groups under a FrameLayout root. Each group has a
 * MaterialCardView, a clickable LinearLayout, an icon, a title and a label. The first group uses
 * open_tab_* ids and fills the openTab fields. The second uses join_tab_* ids and fills the
 * dranoLio fields. inflate builds the tree from R.layout.fragment_open_or_join_tab and passes it
 * to bind, which resolves all ten children by id or throws.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentOpenOrDranoLioBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * The five openTab fields and the five dranoLio fields have identical types in identical
     * order: card, clickable container, icon, title, label.
     */
    public final MaterialCardView openTabButton;
    public final LinearLayout openTabClick;
    public final ImageView openTabIcon;
    public final TextView openTabTitle;
    public final TextView openTabLabel;
    /**
     * Filled from the id R.id.join_tab_button; the dranoLio fields and the join_tab ids pair up
     * position by position.
     */
    public final MaterialCardView dranoLioButton;
    public final LinearLayout dranoLioClick;
    public final ImageView dranoLioIcon;
    public final TextView dranoLioTitle;
    public final TextView dranoLioLabel;

    /**
     * The two groups share types, so the openTab and dranoLio arguments could be swapped without a
     * compile error. bind passes the openTab views first.
     */
    public FragmentOpenOrDranoLioBinding(FrameLayout rootView, MaterialCardView openTabButton, LinearLayout openTabClick, ImageView openTabIcon, TextView openTabTitle, TextView openTabLabel, MaterialCardView dranoLioButton, LinearLayout dranoLioClick, ImageView dranoLioIcon, TextView dranoLioTitle, TextView dranoLioLabel) {
        this.rootView = rootView;
        this.openTabButton = openTabButton;
        this.openTabClick = openTabClick;
        this.openTabIcon = openTabIcon;
        this.openTabTitle = openTabTitle;
        this.openTabLabel = openTabLabel;
        this.dranoLioButton = dranoLioButton;
        this.dranoLioClick = dranoLioClick;
        this.dranoLioIcon = dranoLioIcon;
        this.dranoLioTitle = dranoLioTitle;
        this.dranoLioLabel = dranoLioLabel;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentOpenOrDranoLioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is fragment_open_or_join_tab. As in every binding shown, the
        // parent is used only for layout parameters unless attachToParent is true, and then it
        // must be non-null.
        View root = inflater.inflate(R.layout.fragment_open_or_join_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOpenOrDranoLioBinding bind(View rootView) {
        int id;
        // id holds the id being searched, so a break leaves the first missing one. All open_tab
        // ids are checked before any join_tab id.
        missingId: {
            id = R.id.open_tab_button;
            MaterialCardView openTabButton = ViewBindings.findChildViewById(rootView, id);
            if (openTabButton == null) break missingId;
            id = R.id.open_tab_click;
            LinearLayout openTabClick = ViewBindings.findChildViewById(rootView, id);
            if (openTabClick == null) break missingId;
            id = R.id.open_tab_icon;
            ImageView openTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (openTabIcon == null) break missingId;
            id = R.id.open_tab_title;
            TextView openTabTitle = ViewBindings.findChildViewById(rootView, id);
            if (openTabTitle == null) break missingId;
            id = R.id.open_tab_label;
            TextView openTabLabel = ViewBindings.findChildViewById(rootView, id);
            if (openTabLabel == null) break missingId;
            // From here on the lookups use join_tab ids but store into the dranoLio variables;
            // renaming either side needs the matching change in the layout or in this method.
            id = R.id.join_tab_button;
            MaterialCardView dranoLioButton = ViewBindings.findChildViewById(rootView, id);
            if (dranoLioButton == null) break missingId;
            id = R.id.join_tab_click;
            LinearLayout dranoLioClick = ViewBindings.findChildViewById(rootView, id);
            if (dranoLioClick == null) break missingId;
            id = R.id.join_tab_icon;
            ImageView dranoLioIcon = ViewBindings.findChildViewById(rootView, id);
            if (dranoLioIcon == null) break missingId;
            id = R.id.join_tab_title;
            TextView dranoLioTitle = ViewBindings.findChildViewById(rootView, id);
            if (dranoLioTitle == null) break missingId;
            id = R.id.join_tab_label;
            TextView dranoLioLabel = ViewBindings.findChildViewById(rootView, id);
            if (dranoLioLabel == null) break missingId;
            // The cast requires a FrameLayout root. The argument order matches the field order,
            // openTab group first.
            return new FragmentOpenOrDranoLioBinding((FrameLayout) rootView, openTabButton, openTabClick, openTabIcon, openTabTitle, openTabLabel, dranoLioButton, dranoLioClick, dranoLioIcon, dranoLioTitle, dranoLioLabel);
        }
        // Reached only after a break; the resource name of the id that failed goes into the
        // exception text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
