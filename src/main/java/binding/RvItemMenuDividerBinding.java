/*
 * Binds a row layout made of a FrameLayout root and one required TextView. inflate builds the row
 * and passes it to bind, which finds the text view by ID and returns a binding or throws naming
 * the missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

public final class RvItemMenuDividerBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView titleText;

    public RvItemMenuDividerBinding(FrameLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_menu_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuDividerBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set, skipping the return and
        // reaching the exception that names it.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            return new RvItemMenuDividerBinding((FrameLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
