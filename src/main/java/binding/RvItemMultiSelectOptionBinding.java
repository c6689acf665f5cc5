/*
 * Binds a row layout whose LinearLayout root holds a check box, a ShapeableImageView and two
 * PepperTextViews, all required. inflate builds the row and passes it to bind, which resolves the
 * four children by ID in order, returning a binding or throwing with the first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class RvItemMultiSelectOptionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatCheckBox checkBox;
    public final ShapeableImageView image;
    public final PepperTextView title;
    public final PepperTextView detail;

    /**
     * The constructor takes detail before title while the fields store title before detail; both
     * are PepperTextView, so positional callers must keep this order or the two views are swapped
     * without any error.
     */
    public RvItemMultiSelectOptionBinding(LinearLayout rootView, AppCompatCheckBox checkBox, ShapeableImageView image, PepperTextView detail, PepperTextView title) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.image = image;
        this.title = title;
        this.detail = detail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemMultiSelectOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_item_multi_select_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMultiSelectOptionBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) break missingId;
            id = R.id.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.title;
            PepperTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.detail;
            PepperTextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) break missingId;
            // Arguments go as detail, then title, matching the constructor's parameter order
            // rather than the lookup order above.
            return new RvItemMultiSelectOptionBinding((LinearLayout) rootView, checkBox, image, detail, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
