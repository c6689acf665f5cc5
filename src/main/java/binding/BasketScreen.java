/*
 * Looks up five children of one layout by id through a shared require helper and stores them
 * together with the root. inflate always inflates without a parent and hands the tree to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binds the welcome activity's layout: the app bar with its title, subtitle and the logo. */
public final class BasketScreen implements ViewBinding {
    public final View root;

    public final AppBarLayout appBar;

    public final ImageView logo;

    public final TextView titleView;

    public final Toolbar toolbar;

    public final View subtitleContainer;

    public BasketScreen(View root, AppBarLayout appBar, ImageView logo, TextView titleView,
            Toolbar toolbar, View subtitleContainer) {
        this.root = root;
        this.appBar = appBar;
        this.logo = logo;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.subtitleContainer = subtitleContainer;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * A null parent with attachToRoot false returns the layout root itself, with its layout params
     * not resolved against any container.
     */
    public static BasketScreen inflate(final LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_welcome, null, false));
    }

    /** The first missing child stops the lookup with a NullPointerException naming its id. */
    public static BasketScreen bind(final View rootView) {
        // Java evaluates the arguments left to right, so the ids are required in the order appBar,
        // logo, titleView, toolbar, subtitleContainer. Each cast throws ClassCastException if the
        // found child has another class, while subtitleContainer stays an uncast View.
        return new BasketScreen(rootView,
                (AppBarLayout) require(rootView, R.id.appBar),
                (ImageView) require(rootView, R.id.logo),
                (TextView) require(rootView, R.id.titleView),
                (Toolbar) require(rootView, R.id.toolbar),
                require(rootView, R.id.subtitleContainer));
    }

    /**
     * Returns the child found for id. It builds the message from the id it was given, so no
     * separate variable is needed to track which lookup failed.
     */
    private static View require(final View rootView, final int id) {
        final View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
