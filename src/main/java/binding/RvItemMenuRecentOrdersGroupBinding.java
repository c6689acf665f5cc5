/*
 * Binds a row layout made of a FrameLayout root and one required PepperButton. inflate builds the
 * row and passes it to bind, which finds the button by ID and returns a binding, or throws naming
 * the ID if it is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemMenuRecentOrdersGroupBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final PepperButton groupBtn;

    public RvItemMenuRecentOrdersGroupBinding(FrameLayout rootView, PepperButton groupBtn) {
        this.rootView = rootView;
        this.groupBtn = groupBtn;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuRecentOrdersGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_menu_recent_orders_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuRecentOrdersGroupBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.group_btn;
            // The found view is cast to PepperButton, so a view of another type under group_btn
            // fails with a ClassCastException rather than a missing-view error.
            PepperButton groupBtn = ViewBindings.findChildViewById(rootView, id);
            if (groupBtn == null) break missingId;
            return new RvItemMenuRecentOrdersGroupBinding((FrameLayout) rootView, groupBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
