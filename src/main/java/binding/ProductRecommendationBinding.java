/*
 * Binds the product_recommendation layout, whose LinearLayout root contains sixteen required
 * views: two images, nine text labels, two cards, a plus-minus counter and two buttons. inflate
 * creates the layout and hands it to bind, which looks up each view in a fixed order and builds
 * the holder only when all are present. The first missing view stops the lookup and becomes a
 * NullPointerException naming its resource. As a result, a layout edit that drops or renames any
 * of these ids fails at bind time. All fields are final and are set once by the constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PlusMinusCounter;
import com.elnono.tenants.tenantname.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ProductRecommendationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView recommendationImage;
    public final TextView productTitle;
    public final TextView headerText;
    public final MaterialCardView actionsCard;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;
    public final TextView tertiaryLabel;
    public final MaterialCardView card;
    public final ImageView productImage;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView extraText;
    public final TextView extraBadge;
    public final PlusMinusCounter counter;
    public final MaterialButton confirmButton;
    public final MaterialButton closeButton;

    /**
     * The parameter order matches both the field order and the lookup order in bind. Nine
     * parameters are TextView, and two each are ImageView, MaterialCardView and MaterialButton, so
     * reordering either list would still compile but bind the wrong views.
     */
    public ProductRecommendationBinding(LinearLayout rootView, ImageView recommendationImage, TextView productTitle, TextView headerText, MaterialCardView actionsCard, TextView primaryLabel, TextView secondaryLabel, TextView tertiaryLabel, MaterialCardView card, ImageView productImage, TextView nameText, TextView priceText, TextView extraText, TextView extraBadge, PlusMinusCounter counter, MaterialButton confirmButton, MaterialButton closeButton) {
        this.rootView = rootView;
        this.recommendationImage = recommendationImage;
        this.productTitle = productTitle;
        this.headerText = headerText;
        this.actionsCard = actionsCard;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.tertiaryLabel = tertiaryLabel;
        this.card = card;
        this.productImage = productImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.extraText = extraText;
        this.extraBadge = extraBadge;
        this.counter = counter;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductRecommendationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself, which bind then
        // casts. With true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.product_recommendation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductRecommendationBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id, so after a break, id holds the id of the first view not
        // found. For example, if the first seven views exist but card does not, the exception
        // names R.id.card and the remaining eight views are never looked up.
        missingId: {
            id = R.id.recommendation_image;
            ImageView recommendationImage = ViewBindings.findChildViewById(rootView, id);
            if (recommendationImage == null) break missingId;
            id = R.id.product_title;
            TextView productTitle = ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) break missingId;
            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;
            id = R.id.actions_card;
            MaterialCardView actionsCard = ViewBindings.findChildViewById(rootView, id);
            if (actionsCard == null) break missingId;
            id = R.id.primary_label;
            TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (primaryLabel == null) break missingId;
            id = R.id.secondary_label;
            TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLabel == null) break missingId;
            id = R.id.tertiary_label;
            TextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryLabel == null) break missingId;
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) break missingId;
            id = R.id.product_image;
            ImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) break missingId;
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.extra_text;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) break missingId;
            id = R.id.extra_badge;
            TextView extraBadge = ViewBindings.findChildViewById(rootView, id);
            if (extraBadge == null) break missingId;
            id = R.id.counter;
            PlusMinusCounter counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) break missingId;
            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missingId;
            id = R.id.close_button;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            // The root cast requires the layout's top element to be a LinearLayout; otherwise a
            // ClassCastException is thrown, even though all lookups have succeeded.
            return new ProductRecommendationBinding((LinearLayout) rootView, recommendationImage, productTitle, headerText, actionsCard, primaryLabel, secondaryLabel, tertiaryLabel, card, productImage, nameText, priceText, extraText, extraBadge, counter, confirmButton, closeButton);
        }
        // getResourceName returns a name in package:type/entry form, which is appended to the
        // fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
