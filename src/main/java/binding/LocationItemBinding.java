/*
 * Holds typed references to the six required views of the rv_item_location layout, whose root is a
 * LinearLayout. A holder comes either from inflate, which creates the layout and hands its root to
 * bind, or from calling bind on a root that is already inflated. bind looks up every view and
 * stops at the first one it cannot find, so a holder is built only when all six views are present.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class LocationItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView icon;
    public final LinearLayout container;
    public final PepperTextView view;
    public final PepperTextView address;
    public final PepperTextView seekBar;
    public final ImageView webView;

    /**
     * The arguments arrive in the order address, container, icon, seekBar, webView, view, which is
     * not the field order, so bind must pass them in this order. Several arguments share a type,
     * so a wrong order still compiles and silently swaps views.
     */
    public LocationItemBinding(LinearLayout rootView, PepperTextView address, LinearLayout container, ImageView icon, PepperTextView seekBar, ImageView webView, PepperTextView view) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.view = view;
        this.address = address;
        this.seekBar = seekBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LocationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent supply layout params without
        // attaching the view. Attaching happens separately, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.rv_item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationItemBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the first missing view.
        // For example, if icon and container are found but view is absent, the exception message
        // ends with the resource name of R.id.view.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.view;
            PepperTextView view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) break missingId;
            id = R.id.address;
            PepperTextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) break missingId;
            id = R.id.seekBar;
            PepperTextView seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) break missingId;
            id = R.id.webView;
            ImageView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;
            return new LocationItemBinding((LinearLayout) rootView, address, container, icon, seekBar, webView, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
