/*
 * Wraps an already inflated bottom bar view. bind looks up the action button among the root's
 * children and casts the root to a LinearLayout, which serves as both rootView and container;
 * getRoot hands that root back.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the bottom bar included in the physical stamp award dialog: its container and its single
 * action button.
 */
public final class StampAwardBottomBarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final MaterialButton actionButton;

    public StampAwardBottomBarBinding(LinearLayout rootView, LinearLayout container, MaterialButton actionButton) {
        this.rootView = rootView;
        this.container = container;
        this.actionButton = actionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static StampAwardBottomBarBinding bind(View rootView) {
        int id = R.id.stamp_bottom_bar_action;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        // A missing button fails at once, naming the id's resource name, rather than leaving a
        // null field behind.
        if (actionButton == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // The passed view must itself be a LinearLayout or this cast throws ClassCastException; it
        // is stored twice, as rootView and as container.
        LinearLayout container = (LinearLayout) rootView;
        return new StampAwardBottomBarBinding(container, container, actionButton);
    }
}
