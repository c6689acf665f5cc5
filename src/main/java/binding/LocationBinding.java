/*
 * Binds the single-location detail layout: a card with an image and a description, contact texts,
 * icons for outside services, and a button row with directions and star buttons. inflate builds
 * the layout from fragment_location and passes its root to bind. bind searches for each required
 * view by ID, stops at the first one not found and throws naming it; otherwise the constructor
 * stores every reference. locationDescription is a second field for the description view, not
 * another lookup.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.StaredButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only final view references, each set once; the root is a NestedScrollView.
 */
public final class LocationBinding implements ViewBinding {
    public final NestedScrollView rootView;
    public final MaterialCardView card;
    public final ImageView image;
    public final TextView description;
    public final TextView readMore;
    public final TextView openingHours;
    public final TextView address;
    public final TextView phone;
    public final TextView email;
    public final ImageView facebook;
    public final ImageView twitter;
    public final ImageView instagram;
    public final ImageView foursquare;
    public final ImageView uber;
    public final ImageView citymapper;
    public final LinearLayout buttonContainer;
    public final MaterialButton directionsButton;
    public final StaredButton starButton;
    public final ImageView directionsIcon;
    /**
     * Set from the description argument, so this field and description are the same TextView.
     */
    public final TextView locationDescription;

    /**
     * The arguments are positional and repeat types: TextViews for the description through the
     * email, and ImageViews for the service icons. A swap compiles but wires the wrong view, so
     * match the order that bind uses.
     */
    public LocationBinding(NestedScrollView rootView, MaterialCardView card, ImageView image, TextView description, TextView readMore, TextView openingHours, TextView address, TextView phone, TextView email, ImageView facebook, ImageView twitter, ImageView instagram, ImageView foursquare, ImageView uber, ImageView citymapper, LinearLayout buttonContainer, MaterialButton directionsButton, StaredButton starButton, ImageView directionsIcon) {
        this.rootView = rootView;
        this.card = card;
        this.image = image;
        this.description = description;
        this.readMore = readMore;
        this.openingHours = openingHours;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.facebook = facebook;
        this.twitter = twitter;
        this.instagram = instagram;
        this.foursquare = foursquare;
        this.uber = uber;
        this.citymapper = citymapper;
        this.buttonContainer = buttonContainer;
        this.directionsButton = directionsButton;
        this.starButton = starButton;
        this.directionsIcon = directionsIcon;
        // No constructor parameter of its own feeds this field; it reuses description.
        this.locationDescription = description;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is fragment_location, whose name differs from this class's
        // name.
        View root = inflater.inflate(R.layout.fragment_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationBinding bind(View rootView) {
        int id;
        // id is written before each search, so after a break it names the view that returned null.
        // For example, a layout without the uber icon fails with R.id.uber even though every
        // earlier view was found.
        missingId: {
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) break missingId;
            id = R.id.read_more;
            TextView readMore = ViewBindings.findChildViewById(rootView, id);
            if (readMore == null) break missingId;
            id = R.id.opening_hours;
            TextView openingHours = ViewBindings.findChildViewById(rootView, id);
            if (openingHours == null) break missingId;
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) break missingId;
            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) break missingId;
            id = R.id.email;
            TextView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) break missingId;
            id = R.id.facebook;
            ImageView facebook = ViewBindings.findChildViewById(rootView, id);
            if (facebook == null) break missingId;
            id = R.id.twitter;
            ImageView twitter = ViewBindings.findChildViewById(rootView, id);
            if (twitter == null) break missingId;
            id = R.id.instagram;
            ImageView instagram = ViewBindings.findChildViewById(rootView, id);
            if (instagram == null) break missingId;
            id = R.id.foursquare;
            ImageView foursquare = ViewBindings.findChildViewById(rootView, id);
            if (foursquare == null) break missingId;
            id = R.id.uber;
            ImageView uber = ViewBindings.findChildViewById(rootView, id);
            if (uber == null) break missingId;
            id = R.id.citymapper;
            ImageView citymapper = ViewBindings.findChildViewById(rootView, id);
            if (citymapper == null) break missingId;
            id = R.id.button_container;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) break missingId;
            id = R.id.directions_button;
            MaterialButton directionsButton = ViewBindings.findChildViewById(rootView, id);
            if (directionsButton == null) break missingId;
            id = R.id.star_button;
            // findChildViewById is generic, so a view with this ID but of another type throws
            // ClassCastException at this assignment rather than breaking out of the block.
            StaredButton starButton = ViewBindings.findChildViewById(rootView, id);
            if (starButton == null) break missingId;
            id = R.id.directions_icon;
            ImageView directionsIcon = ViewBindings.findChildViewById(rootView, id);
            if (directionsIcon == null) break missingId;
            // Reached only when all lookups succeeded; the root must be a NestedScrollView for
            // this cast to pass.
            return new LocationBinding((NestedScrollView) rootView, card, image, description, readMore, openingHours, address, phone, email, facebook, twitter, instagram, foursquare, uber, citymapper, buttonContainer, directionsButton, starButton, directionsIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // concat builds the message from the resource name resolved for the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
