/*
 * Binds a row layout with a LinearLayout root and one required TextView. inflate creates the row
 * from its layout resource and passes it to bind, which looks up the text view by ID and either
 * returns a binding holding both views or throws naming the missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemLocationListDividerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView categoryText;

    public RvItemLocationListDividerBinding(LinearLayout rootView, TextView categoryText) {
        this.rootView = rootView;
        this.categoryText = categoryText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemLocationListDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_location_list_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemLocationListDividerBinding bind(View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and leaves id holding the ID that
        // was not found, so the error below can name it.
        missingId: {
            id = R.id.category_text;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) break missingId;
            return new RvItemLocationListDividerBinding((LinearLayout) rootView, categoryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
