/*
 * Wraps an inflated help group frame. bind finds the button among the root's children and throws
 * naming the id when it is absent; otherwise it stores the root, cast to FrameLayout, beside the
 * button.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;

/**
 * Binds the help group included in the physical stamp award dialog: the frame holding the button
 * from which the help page is revealed.
 */
public final class StampAwardHelpGroupBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final PepperButton button;

    public StampAwardHelpGroupBinding(FrameLayout rootView, PepperButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static StampAwardHelpGroupBinding bind(View rootView) {
        int id = R.id.stamp_help_group_button;
        PepperButton button = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the int id into its package:type/name form for the message.
        if (button == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // A root that is not a FrameLayout fails here with ClassCastException.
        return new StampAwardHelpGroupBinding((FrameLayout) rootView, button);
    }
}
