/*
 * Binds one action row, a LinearLayout holding an image, an icon, a title and a subtitle, to typed
 * fields. inflate creates the row and hands its root to bind, which finds the four children by id
 * and throws when any is absent.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.IconTextView;

import androidx.viewbinding.ViewBinding;

public final class RvItemActionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView image;
    public final IconTextView icon;
    public final PepperTextView title;
    public final PepperTextView subtitle;

    public RvItemActionBinding(LinearLayout rootView, AppCompatImageView image, IconTextView icon, PepperTextView title, PepperTextView subtitle) {
        this.rootView = rootView;
        this.image = image;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, parent only supplies layout params; the row is added to parent
        // afterwards when attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemActionBinding bind(View rootView) {
        int id;
        // id always holds the id looked up last, so breaking out of this block reports the first
        // missing child in the order image, icon, title, subtitle. With image and icon present and
        // no title, the message names the title id.
        missingId: {
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.icon;
            IconTextView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.subtitle;
            PepperTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;
            // The root is cast to LinearLayout, so a layout with another root type throws
            // ClassCastException here.
            return new RvItemActionBinding((LinearLayout) rootView, image, icon, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
