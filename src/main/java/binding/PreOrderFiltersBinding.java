/*
 * Wraps the pre_order_filters layout: a LinearLayout root with one required tag filter indicator
 * text view. inflate builds the layout and passes it to bind, which throws if the indicator is
 * absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class PreOrderFiltersBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperTextView tagFilterIndicator;

    public PreOrderFiltersBinding(LinearLayout rootView, PepperTextView tagFilterIndicator) {
        this.rootView = rootView;
        this.tagFilterIndicator = tagFilterIndicator;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PreOrderFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params during inflation. When attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.pre_order_filters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreOrderFiltersBinding bind(View rootView) {
        int id;
        // If the indicator is missing, the labeled block exits early. This leads to a
        // NullPointerException carrying that id's resource name, instead of a holder with a null
        // field.
        missingId: {
            id = R.id.tag_filter_indicator;
            PepperTextView tagFilterIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tagFilterIndicator == null) break missingId;
            return new PreOrderFiltersBinding((LinearLayout) rootView, tagFilterIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
