/*
 * Binds the views of the dialog_simple_product_oc2 layout. inflate builds the layout and hands its
 * root to bind, which looks up nine required children by id and passes them, with the LinearLayout
 * root, to the constructor. The lookups run in a fixed order and stop at the first absent view. A
 * caller therefore gets either a binding with every field filled or a NullPointerException that
 * names the missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.base.ui.custom_views.PlusMinusCounter;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class DialogSimpleProductOc2Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final PepperButton primaryButton;
    public final MaterialCardView headerCard;
    public final PepperButton secondaryButton;
    public final MaterialCardView nutritionCard;
    public final ProductNutritionsContainer nutritionsContainer;
    public final PepperTextView descriptionText;
    public final ShapeableImageView productImage;
    public final PepperTextView titleText;
    public final PlusMinusCounter quantityCounter;

    /**
     * Stores the given views without checking them; bind is the path that ensures none of them is
     * null.
     */
    public DialogSimpleProductOc2Binding(LinearLayout rootView, PepperButton primaryButton, MaterialCardView headerCard, PepperButton secondaryButton, MaterialCardView nutritionCard, ProductNutritionsContainer nutritionsContainer, PepperTextView descriptionText, ShapeableImageView productImage, PepperTextView titleText, PlusMinusCounter quantityCounter) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.headerCard = headerCard;
        this.secondaryButton = secondaryButton;
        this.nutritionCard = nutritionCard;
        this.nutritionsContainer = nutritionsContainer;
        this.descriptionText = descriptionText;
        this.productImage = productImage;
        this.titleText = titleText;
        this.quantityCounter = quantityCounter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false and adds the root by hand afterwards. This way parent can
     * still supply the root's layout params, and bind always receives the layout's own root. With
     * attachToParent true, a null parent fails at addView with a NullPointerException.
     */
    public static DialogSimpleProductOc2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_simple_product_oc2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSimpleProductOc2Binding bind(View rootView) {
        int id;
        // Each step assigns id before its lookup, so after a break id holds the first missing
        // view. For example, if nutrition_card is absent, primary_button, actions_layout and
        // secondary_button were found first, and the message names nutrition_card.
        missingId: {
            id = R.id.primary_button;
            PepperButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) break missingId;
            // headerCard is read from the actions_layout id.
            id = R.id.actions_layout;
            MaterialCardView headerCard = ViewBindings.findChildViewById(rootView, id);
            if (headerCard == null) break missingId;
            id = R.id.secondary_button;
            PepperButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            id = R.id.nutrition_card;
            MaterialCardView nutritionCard = ViewBindings.findChildViewById(rootView, id);
            if (nutritionCard == null) break missingId;
            id = R.id.nutrition_container;
            ProductNutritionsContainer nutritionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (nutritionsContainer == null) break missingId;
            id = R.id.product_description;
            PepperTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.product_image;
            ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) break missingId;
            // titleText is filled from the product_price id.
            id = R.id.product_price;
            PepperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.quantity_counter;
            PlusMinusCounter quantityCounter = ViewBindings.findChildViewById(rootView, id);
            if (quantityCounter == null) break missingId;
            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogSimpleProductOc2Binding((LinearLayout) rootView, primaryButton, headerCard, secondaryButton, nutritionCard, nutritionsContainer, descriptionText, productImage, titleText, quantityCounter);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
