/*
 * Binds a row layout whose LinearLayout root holds eight required children: three ImageViews and
 * five TextViews. inflate creates the row from its layout resource and hands it to bind, which
 * looks each child up by ID in a fixed order and gives up at the first one that is absent. The
 * binding keeps final references to every view, so callers can fill the row without further
 * lookups.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class RvItemLocationPickerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;
    public final TextView nameText;
    public final TextView hoursText;
    public final TextView distanceText;
    public final TextView categoriesText;
    public final TextView addressText;
    public final ImageView favouriteIcon;
    public final ImageView arrowIcon;

    /**
     * Arguments follow field order, and bind passes them in the same order; reordering parameters
     * of the same type would silently swap views.
     */
    public RvItemLocationPickerBinding(LinearLayout rootView, ImageView imageView, TextView nameText, TextView hoursText, TextView distanceText, TextView categoriesText, TextView addressText, ImageView favouriteIcon, ImageView arrowIcon) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.nameText = nameText;
        this.hoursText = hoursText;
        this.distanceText = distanceText;
        this.categoriesText = categoriesText;
        this.addressText = addressText;
        this.favouriteIcon = favouriteIcon;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemLocationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater apply the parent's layout
        // parameters to the root without adding it; adding happens below, and only when asked.
        View root = inflater.inflate(R.layout.rv_item_location_picker, parent, false);
        // When attachToParent is true, parent must not be null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemLocationPickerBinding bind(View rootView) {
        int id;
        // Each failure breaks out with id set to that view's ID; if hours_text is absent,
        // image_view and name_text are found, the break happens at hours_text, and the message
        // names hours_text.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.hours_text;
            TextView hoursText = ViewBindings.findChildViewById(rootView, id);
            if (hoursText == null) break missingId;
            id = R.id.distance_text;
            TextView distanceText = ViewBindings.findChildViewById(rootView, id);
            if (distanceText == null) break missingId;
            id = R.id.categories_text;
            TextView categoriesText = ViewBindings.findChildViewById(rootView, id);
            if (categoriesText == null) break missingId;
            id = R.id.address_text;
            TextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) break missingId;
            id = R.id.favourite_icon;
            ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favouriteIcon == null) break missingId;
            id = R.id.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) break missingId;
            return new RvItemLocationPickerBinding((LinearLayout) rootView, imageView, nameText, hoursText, distanceText, categoriesText, addressText, favouriteIcon, arrowIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
