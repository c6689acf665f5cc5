/*
 * Holds the three child views of a country picker row and builds them from the country_item
 * layout. Inflating only creates the row and then hands it to binding, which looks up each child
 * by its id in turn. The first child that is missing stops the lookups and raises an exception
 * that names its resource.
 */
package countrybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;

import androidx.viewbinding.ViewBinding;

public final class CountryItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView flagImage;
    public final TextView countryName;
    public final TextView dialCode;

    public CountryItemBinding(LinearLayout rootView, ImageView flagImage, TextView countryName, TextView dialCode) {
        this.rootView = rootView;
        this.flagImage = flagImage;
        this.countryName = countryName;
        this.dialCode = dialCode;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CountryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached, so the root returned is the row itself and not the
        // parent; attachToParent then adds it by hand.
        View root = inflater.inflate(R.layout.country_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CountryItemBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this block, leaving id set to the child that was not
        // found.
        missingId: {
            id = R.id.flag_image;
            ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
            if (flagImage == null) break missingId;
            id = R.id.country_name;
            TextView countryName = ViewBindings.findChildViewById(rootView, id);
            if (countryName == null) break missingId;
            id = R.id.dial_code;
            TextView dialCode = ViewBindings.findChildViewById(rootView, id);
            if (dialCode == null) break missingId;
            // The root of the layout must be a LinearLayout; any other root fails this cast.
            return new CountryItemBinding((LinearLayout) rootView, flagImage, countryName, dialCode);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
