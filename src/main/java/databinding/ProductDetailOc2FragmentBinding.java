/*
 * Binds the product_detail_oc2_fragment layout, rooted in a CoordinatorLayout, into the shared
 * product detail binding plus two fields of its own. inflate builds the view tree and passes it to
 * bind. bind looks up every child through find, which throws at the first missing id, and hands
 * the views to the constructor. The constructor passes all but the last two to the parent class,
 * with null in two slots.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import binding.ProductDetailBinding;
import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.base.ui.custom_views.PlusMinusCounter;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer;
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer;
import com.elnono.tenants.tenantname.ui.customViews.v4.CustomProductVisualiserImageView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The product details screen's binding: the product detail views that the product callbacks and
 * MenuItemVisibilityTask read as a {@link ProductDetailBinding}, and the two more that the screen
 * styles (the age card's text and the nutrition card). The layout has no visualiser card and no
 * instructions view, which the product detail binding takes as optional.
 */
public final class ProductDetailOc2FragmentBinding extends ProductDetailBinding {
    public final TextView textThree;
    /**
     * Kept here rather than in ProductDetailBinding, so only code holding this concrete type can
     * reach the details card.
     */
    public final MaterialCardView detailsCard;

    public ProductDetailOc2FragmentBinding(CoordinatorLayout rootView, PepperButton actionButton, PepperTextView headerText, ChipGroup tagGroup, Group infoGroup, PepperTextView titleText, LinearLayout contentLayout, PepperButton secondaryButton, MaterialCardView imageCard, View dividerView, NestedScrollView scrollView, CustomProductVisualiserImageView visualiserImage, RecyclerView recyclerView, MaterialCardView cardOne, MaterialCardView cardTwo, View spacerOne, View spacerTwo, PepperTextView subtitleText, PepperTextView descriptionText, ProductNutritionsContainer nutritionsContainer, LinearLayout footerLayout, ShapeableImageView shapeImage, PlusMinusCounter counter, PepperTextView priceText, ChipGroup chipGroupTwo, Group groupTwo, PepperTextView noteText, CustomFontTextView fontText, Toolbar toolbar, ProductVariantPickerContainer variantPicker, TextView textThree, MaterialCardView detailsCard) {
        // Argument order must follow ProductDetailBinding's constructor: the first null follows
        // visualiserImage and the second comes last, after variantPicker. Many arguments share a
        // type, so a shifted argument still compiles but binds views to the wrong fields.
        super(rootView, actionButton, headerText, tagGroup, infoGroup, titleText, contentLayout, secondaryButton, imageCard, dividerView, scrollView, visualiserImage, null, recyclerView, cardOne, cardTwo, spacerOne, spacerTwo, subtitleText, descriptionText, nutritionsContainer, footerLayout, shapeImage, counter, priceText, chipGroupTwo, groupTwo, noteText, fontText, toolbar, variantPicker, null);
        this.textThree = textThree;
        this.detailsCard = detailsCard;
    }

    public static ProductDetailOc2FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for its layout params; the root is attached below, and only
        // when attachToParent is set, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.product_detail_oc2_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * T is inferred from the parameter the result is passed to, so one helper serves every view
     * type; the cast inside is unchecked, so a view of the wrong class fails with
     * ClassCastException where the result is used, not here.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Names the missing id by its resource name in the message, the same wording the other
            // bindings use.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    public static ProductDetailOc2FragmentBinding bind(View rootView) {
        // Java evaluates these arguments left to right, so the CoordinatorLayout cast comes first
        // and a wrong root fails before any lookup. After that the thirty-one lookups run in this
        // order, and the id reported is the first missing one, all before the constructor runs.
        return new ProductDetailOc2FragmentBinding((CoordinatorLayout) rootView, find(rootView, R.id.action_button),
                find(rootView, R.id.header_text), find(rootView, R.id.tag_group), find(rootView, R.id.info_group),
                find(rootView, R.id.title_text), find(rootView, R.id.content_layout), find(rootView, R.id.secondary_button),
                find(rootView, R.id.image_card), find(rootView, R.id.divider_view), find(rootView, R.id.scroll_view),
                find(rootView, R.id.visualiser_image), find(rootView, R.id.recycler_view), find(rootView, R.id.card_one),
                find(rootView, R.id.card_two), find(rootView, R.id.spacer_one), find(rootView, R.id.spacer_two),
                find(rootView, R.id.subtitle_text), find(rootView, R.id.description_text), find(rootView, R.id.nutritions_container),
                find(rootView, R.id.footer_layout), find(rootView, R.id.shape_image), find(rootView, R.id.counter),
                find(rootView, R.id.price_text), find(rootView, R.id.chip_group_two), find(rootView, R.id.group_two),
                find(rootView, R.id.note_text), find(rootView, R.id.font_text), find(rootView, R.id.toolbar),
                find(rootView, R.id.variant_picker), find(rootView, R.id.text_three), find(rootView, R.id.details_card));
    }
}
