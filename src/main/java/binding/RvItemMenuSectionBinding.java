/*
 * Binds a row layout with a FrameLayout root and a single required TextView under title_text.
 * inflate builds the row and passes it to bind, which resolves that child and returns a binding,
 * or throws with the ID's resource name when it is missing.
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

public final class RvItemMenuSectionBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView titleText;

    public RvItemMenuSectionBinding(FrameLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the inflater from adding the root itself; the explicit addView
        // below is the only attach, so the row is never added twice.
        View root = inflater.inflate(R.layout.rv_item_menu_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuSectionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            return new RvItemMenuSectionBinding((FrameLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
