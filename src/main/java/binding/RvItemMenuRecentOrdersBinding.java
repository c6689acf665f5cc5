/*
 * Binds a row layout whose LinearLayout root holds four required TextViews and a MaterialButton.
 * inflate creates the row and hands it to bind, which resolves the five children by ID in a fixed
 * order, returning a binding holding them or throwing on the first missing one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class RvItemMenuRecentOrdersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView totalText;
    public final MaterialButton reorderButton;

    public RvItemMenuRecentOrdersBinding(LinearLayout rootView, TextView titleText, TextView countText, TextView dateText, TextView totalText, MaterialButton reorderButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.countText = countText;
        this.dateText = dateText;
        this.totalText = totalText;
        this.reorderButton = reorderButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuRecentOrdersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_menu_recent_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuRecentOrdersBinding bind(View rootView) {
        int id;
        // Lookups stop at the first miss: with date_text absent, title_text and count_text
        // resolve, id is left as date_text, and the exception names it.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) break missingId;
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missingId;
            id = R.id.total_text;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) break missingId;
            id = R.id.reorder_button;
            // The found view is cast to MaterialButton, so a view of another type under
            // reorder_button raises a ClassCastException rather than the missing-view error.
            MaterialButton reorderButton = ViewBindings.findChildViewById(rootView, id);
            if (reorderButton == null) break missingId;
            return new RvItemMenuRecentOrdersBinding((LinearLayout) rootView, titleText, countText, dateText, totalText, reorderButton);
        }
        // The resource name turns the numeric ID into its readable package:id/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
