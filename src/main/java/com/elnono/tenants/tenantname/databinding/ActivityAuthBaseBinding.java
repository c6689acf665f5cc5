/*
 * Gives typed access to the activity_auth_base layout: a LinearLayout root with the app bar, a
 * content FrameLayout and a fragment container. Both inflate methods end in bind, which finds each
 * required view by id and builds the holder only when all of them are present, so no field of a
 * built holder is null.
 */
package com.elnono.tenants.tenantname.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import binding.AppBarContentBinding;
import androidx.viewbinding.ViewBinding;

public final class ActivityAuthBaseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarContentBinding appBar;
    public final FrameLayout content;
    public final FragmentContainerView fragmentContainer;

    public ActivityAuthBaseBinding(LinearLayout rootView, AppBarContentBinding appBar, FrameLayout content, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.content = content;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so nothing is attached and the root gets no layout params from a parent.
     */
    public static ActivityAuthBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAuthBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added by hand below, so passing
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_auth_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAuthBaseBinding bind(View rootView) {
        int id;
        // id keeps the last id looked up, so a break leaves it on the missing view and the message
        // names that view; the first absent view in this order stops the build.
        missingId: {
            id = R.id.appBar;
            View appBarView = ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) break missingId;
            AppBarContentBinding appBar = AppBarContentBinding.bindAppBar(appBarView);
            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) break missingId;
            return new ActivityAuthBaseBinding((LinearLayout) rootView, appBar, content, fragmentContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /** The app bar ({@link #appBar}), under the name the sign-up screen reads it by. */
    public AppBarContentBinding getToolbar() {
        return appBar;
    }
}
