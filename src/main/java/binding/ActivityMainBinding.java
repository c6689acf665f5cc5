/*
 * Gives typed access to the main activity layout: a LinearLayout root holding an app bar, a
 * SwipeRefreshLayout and a FragmentContainerView. Both inflate methods build the view tree and
 * pass it to bind. bind finds each child by id in a fixed order, then either returns a filled
 * binding or throws for the first id it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppBarContentBinding toolbarLayout;
    /**
     * Refers to the same AppBarContentBinding as toolbarLayout, because the constructor stores one
     * argument in both fields.
     */
    public final AppBarContentBinding appBar;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Same object as refreshLayout, stored from the same constructor argument.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final FragmentContainerView fragmentContainer;

    public ActivityMainBinding(LinearLayout rootView, AppBarContentBinding toolbarLayout, SwipeRefreshLayout refreshLayout, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.appBar = toolbarLayout;
        this.refreshLayout = refreshLayout;
        this.swipeRefresh = refreshLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout params are not resolved against a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of the parent,
        // and bind needs that root; attaching by hand afterwards keeps it. If attachToParent is
        // true, parent must not be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // id always holds the last id tried, so a break leaves it naming the missing child. For
        // example, if refresh_layout is absent, the message carries that id's full resource name
        // and fragment_container is never searched.
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) break missingId;
            // The toolbar_layout child becomes a nested AppBarContentBinding of the app bar shape
            // instead of a plain view.
            AppBarContentBinding toolbarLayout = AppBarContentBinding.bindAppBar(toolbarLayoutView);
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) break missingId;
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) break missingId;
            // The root itself must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, toolbarLayout, refreshLayout, fragmentContainer);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
