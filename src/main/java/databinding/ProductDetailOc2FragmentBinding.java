package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elnono.base.ui.custom_views.PlusMinusCounter;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer;
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ProductDetailOc2FragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final MaterialCardView imageCard;
    public final ShapeableImageView shapeImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView descriptionText;
    public final View spacerOne;
    public final MaterialCardView cardOne;
    public final TextView textOne;
    public final View dividerView;
    public final ProductVariantPickerContainer variantPicker;
    public final MaterialCardView cardTwo;
    public final TextView textTwo;
    public final TextView textThree;
    public final View spacerTwo;
    public final MaterialCardView detailsCard;
    public final ProductNutritionsContainer nutritionsContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout footerLayout;
    public final PlusMinusCounter counter;
    public final MaterialButton actionButton;
    public final MaterialButton secondaryButton;

    public ProductDetailOc2FragmentBinding(LinearLayout rootView, Toolbar toolbar, NestedScrollView scrollView, LinearLayout contentLayout, MaterialCardView imageCard, ShapeableImageView shapeImage, TextView titleText, TextView subtitleText, TextView priceText, TextView descriptionText, View spacerOne, MaterialCardView cardOne, TextView textOne, View dividerView, ProductVariantPickerContainer variantPicker, MaterialCardView cardTwo, TextView textTwo, TextView textThree, View spacerTwo, MaterialCardView detailsCard, ProductNutritionsContainer nutritionsContainer, RecyclerView recyclerView, LinearLayout footerLayout, PlusMinusCounter counter, MaterialButton actionButton, MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.imageCard = imageCard;
        this.shapeImage = shapeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.spacerOne = spacerOne;
        this.cardOne = cardOne;
        this.textOne = textOne;
        this.dividerView = dividerView;
        this.variantPicker = variantPicker;
        this.cardTwo = cardTwo;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.spacerTwo = spacerTwo;
        this.detailsCard = detailsCard;
        this.nutritionsContainer = nutritionsContainer;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.counter = counter;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductDetailOc2FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.product_detail_oc2_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductDetailOc2FragmentBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) break missingId;
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.image_card;
            MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) break missingId;
            id = R.id.shape_image;
            ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
            if (shapeImage == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) break missingId;
            id = R.id.spacer_one;
            View spacerOne = ViewBindings.findChildViewById(rootView, id);
            if (spacerOne == null) break missingId;
            id = R.id.card_one;
            MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) break missingId;
            id = R.id.text_one;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) break missingId;
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;
            id = R.id.variant_picker;
            ProductVariantPickerContainer variantPicker = ViewBindings.findChildViewById(rootView, id);
            if (variantPicker == null) break missingId;
            id = R.id.card_two;
            MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) break missingId;
            id = R.id.text_two;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) break missingId;
            id = R.id.text_three;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) break missingId;
            id = R.id.spacer_two;
            View spacerTwo = ViewBindings.findChildViewById(rootView, id);
            if (spacerTwo == null) break missingId;
            id = R.id.details_card;
            MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
            if (detailsCard == null) break missingId;
            id = R.id.nutritions_container;
            ProductNutritionsContainer nutritionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (nutritionsContainer == null) break missingId;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) break missingId;
            id = R.id.counter;
            PlusMinusCounter counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) break missingId;
            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;
            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) break missingId;
            return new ProductDetailOc2FragmentBinding((LinearLayout) rootView, toolbar, scrollView, contentLayout, imageCard, shapeImage, titleText, subtitleText, priceText, descriptionText, spacerOne, cardOne, textOne, dividerView, variantPicker, cardTwo, textTwo, textThree, spacerTwo, detailsCard, nutritionsContainer, recyclerView, footerLayout, counter, actionButton, secondaryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
