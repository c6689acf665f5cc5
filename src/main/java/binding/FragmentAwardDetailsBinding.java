/*
 * Binds the fragment_award_details layout. inflate creates it, and bind resolves ten required
 * children by id in the order the fields are declared, then passes them to the constructor with
 * the FrameLayout root. A missing view aborts the whole binding with a NullPointerException naming
 * its resource id, so a binding returned by bind has every field set. The fields are final and
 * assigned once, so one binding always refers to the same inflated views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class FragmentAwardDetailsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialCardView container;
    public final TextView titleText;
    public final TextView secondaryLabel;
    public final LinearLayout expiryBadge;
    public final ImageView expiryIconView;
    public final TextView expiryLabel;
    public final TextView descriptionText;
    public final TextView detailsText;
    public final MaterialButton actionButton;
    /** The award's redemption barcode, drawn by BarcodeRenderer; hidden when the award has none. */
    public final ImageView barcodeImage;

    public FragmentAwardDetailsBinding(FrameLayout rootView, MaterialCardView container, TextView titleText, TextView secondaryLabel, LinearLayout expiryBadge, ImageView expiryIconView, TextView expiryLabel, TextView descriptionText, TextView detailsText, MaterialButton actionButton, ImageView barcodeImage) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.secondaryLabel = secondaryLabel;
        this.expiryBadge = expiryBadge;
        this.expiryIconView = expiryIconView;
        this.expiryLabel = expiryLabel;
        this.descriptionText = descriptionText;
        this.detailsText = detailsText;
        this.actionButton = actionButton;
        this.barcodeImage = barcodeImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and then adds the root itself when asked. Parent still provides
     * layout params, and bind gets the layout root rather than the parent; a null parent with
     * attachToParent true throws at addView.
     */
    public static FragmentAwardDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_award_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAwardDetailsBinding bind(View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first absent view. For
        // example, if expiry_label is missing, the message names expiry_label even if later ids
        // are also absent.
        missingId: {
            id = R.id.container;
            MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.secondary_label;
            TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel == null) break missingId;
            id = R.id.expiry_badge;
            LinearLayout expiryBadge = ViewBindings.findChildViewById(rootView, id);
            if (expiryBadge == null) break missingId;
            id = R.id.expiry_icon_view;
            ImageView expiryIconView = ViewBindings.findChildViewById(rootView, id);
            if (expiryIconView == null) break missingId;
            id = R.id.expiry_label;
            TextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
            if (expiryLabel == null) break missingId;
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.details_text;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) break missingId;
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            // barcodeImage comes from the award_barcode id and is required like the others, so
            // bind fails if the layout lacks that view.
            id = R.id.award_barcode;
            ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (barcodeImage == null) break missingId;
            // A root that is not a FrameLayout throws ClassCastException here, after all children
            // were found.
            return new FragmentAwardDetailsBinding((FrameLayout) rootView, container, titleText, secondaryLabel, expiryBadge, expiryIconView, expiryLabel, descriptionText, detailsText, actionButton, barcodeImage);
        }
        // Only reached by a break; the id is turned into its resource name so the message shows
        // which view is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
