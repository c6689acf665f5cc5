/*
 * Binds a row layout whose LinearLayout root holds seven required children: four TextViews, a
 * nested LinearLayout and two ImageViews. inflate creates the row and passes it to bind, which
 * looks up each child by ID in declaration order and stops at the first absent one. The returned
 * binding exposes every view as a final field, so callers set text and images without searching
 * the tree again.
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

public final class RvItemMenuItemOc2Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView nameText;
    public final TextView descText;
    public final TextView priceText;
    public final LinearLayout optionsLayout;
    public final ImageView imageView;
    public final TextView badgeText;
    public final ImageView iconView;

    /**
     * Parameters follow field order, and bind supplies them in that order; several share the
     * TextView type, so a swapped argument would compile and bind the wrong view.
     */
    public RvItemMenuItemOc2Binding(LinearLayout rootView, TextView nameText, TextView descText, TextView priceText, LinearLayout optionsLayout, ImageView imageView, TextView badgeText, ImageView iconView) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.descText = descText;
        this.priceText = priceText;
        this.optionsLayout = optionsLayout;
        this.imageView = imageView;
        this.badgeText = badgeText;
        this.iconView = iconView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RvItemMenuItemOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; it is attached below only when
        // attachToParent is true, and must be non-null in that case.
        View root = inflater.inflate(R.layout.rv_item_menu_item_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvItemMenuItemOc2Binding bind(View rootView) {
        int id;
        // Each lookup writes its ID into id first, so a break leaves the ID of the view that was
        // not found; if badge_text is absent, the five earlier lookups succeed and the error names
        // badge_text.
        missingId: {
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.desc_text;
            TextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) break missingId;
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.options_layout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) break missingId;
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = R.id.badge_text;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) break missingId;
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) break missingId;
            return new RvItemMenuItemOc2Binding((LinearLayout) rootView, nameText, descText, priceText, optionsLayout, imageView, badgeText, iconView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
