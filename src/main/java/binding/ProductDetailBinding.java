/*
 * Holds every view of the product detail screen as a public final field under a CoordinatorLayout
 * root. One constructor sets all the fields once, assigning each argument to the field at the same
 * position. Nothing here looks views up or checks for null, so each field is exactly what the
 * caller passed. The getters at the bottom give some fields the names the product details
 * callbacks use. Each getter only returns a field, so the getter and the field always name the
 * same view, and a change made through either shows in both.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.elnono.base.ui.custom_views.PepperButton;
import com.elnono.base.ui.custom_views.PepperTextView;
import com.elnono.base.ui.custom_views.PlusMinusCounter;
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioCardView;
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView;
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer;
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer;
import com.elnono.tenants.tenantname.ui.customViews.v4.CustomProductVisualiserImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Not declared final, unlike the other bindings here, so it can be subclassed; getRoot itself
 * stays final.
 */
public class ProductDetailBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public final PepperButton actionButton;

    public final PepperTextView headerText;

    public final ChipGroup tagGroup;

    /**
     * A ConstraintLayout Group draws nothing itself; setting its visibility sets the visibility of
     * every view it references together.
     */
    public final Group infoGroup;

    public final PepperTextView titleText;

    public final LinearLayout contentLayout;

    public final PepperButton secondaryButton;

    public final MaterialCardView imageCard;

    /**
     * Typed only as View, so any view can fill this slot and callers get no typed access to it.
     */
    public final View dividerView;

    public final NestedScrollView scrollView;

    public final CustomProductVisualiserImageView visualiserImage;

    public final AspectRatioCardView aspectCard;

    public final RecyclerView recyclerView;

    public final MaterialCardView cardOne;

    public final MaterialCardView cardTwo;

    public final View spacerOne;

    public final View spacerTwo;

    public final PepperTextView subtitleText;

    public final PepperTextView descriptionText;

    public final ProductNutritionsContainer nutritionsContainer;

    public final LinearLayout footerLayout;

    public final ShapeableImageView shapeImage;

    public final PlusMinusCounter counter;

    public final PepperTextView priceText;

    public final ChipGroup chipGroupTwo;

    /**
     * Like infoGroup, this Group's visibility overrides that of the views it references, so a
     * referenced view hidden on its own can be shown again when the group is shown.
     */
    public final Group groupTwo;

    public final PepperTextView noteText;

    public final CustomFontTextView fontText;

    public final Toolbar toolbar;

    public final ProductVariantPickerContainer variantPicker;

    public final View dividerTwo;

    /**
     * Arguments are positional, and many share a type: six PepperTextViews, three
     * MaterialCardViews, four plain Views, plus two each of buttons, chip groups, groups and
     * linear layouts. Swapping two arguments of the same type still compiles but binds the wrong
     * views.
     */
    public ProductDetailBinding(CoordinatorLayout rootView, PepperButton actionButton, PepperTextView headerText,
            ChipGroup tagGroup, Group infoGroup, PepperTextView titleText, LinearLayout contentLayout,
            PepperButton secondaryButton, MaterialCardView imageCard, View dividerView, NestedScrollView scrollView,
            CustomProductVisualiserImageView visualiserImage, AspectRatioCardView aspectCard,
            RecyclerView recyclerView, MaterialCardView cardOne, MaterialCardView cardTwo, View spacerOne,
            View spacerTwo, PepperTextView subtitleText, PepperTextView descriptionText,
            ProductNutritionsContainer nutritionsContainer, LinearLayout footerLayout, ShapeableImageView shapeImage,
            PlusMinusCounter counter, PepperTextView priceText, ChipGroup chipGroupTwo, Group groupTwo,
            PepperTextView noteText, CustomFontTextView fontText, Toolbar toolbar,
            ProductVariantPickerContainer variantPicker, View dividerTwo) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.tagGroup = tagGroup;
        this.infoGroup = infoGroup;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.imageCard = imageCard;
        this.dividerView = dividerView;
        this.scrollView = scrollView;
        this.visualiserImage = visualiserImage;
        this.aspectCard = aspectCard;
        this.recyclerView = recyclerView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.spacerOne = spacerOne;
        this.spacerTwo = spacerTwo;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.nutritionsContainer = nutritionsContainer;
        this.footerLayout = footerLayout;
        this.shapeImage = shapeImage;
        this.counter = counter;
        this.priceText = priceText;
        this.chipGroupTwo = chipGroupTwo;
        this.groupTwo = groupTwo;
        this.noteText = noteText;
        this.fontText = fontText;
        this.toolbar = toolbar;
        this.variantPicker = variantPicker;
        this.dividerTwo = dividerTwo;
    }

    @Override
    public final View getRoot() {
        // Returns the CoordinatorLayout taken as the first constructor argument.
        return rootView;
    }

    // The views under the names the product details callbacks use.

    /** The product's description text. */
    public PepperTextView getTextOne() {
        // Returns descriptionText, not subtitleText or titleText, which are also PepperTextViews.
        return descriptionText;
    }

    /** The note under the options: the add-on limit or the out-of-stock message. */
    public PepperTextView getTextTwo() {
        // Returns noteText, the sixth PepperTextView in the constructor, not priceText just before
        // it.
        return noteText;
    }

    /** The product's image. */
    public ShapeableImageView getProductImage() {
        // Returns shapeImage, not visualiserImage or one of the card views that also appear in
        // this layout.
        return shapeImage;
    }

    /** The quantity counter. */
    public PlusMinusCounter getQuantityCounter() {
        // The same PlusMinusCounter as the counter field.
        return counter;
    }

    /** The variant picker. */
    public ProductVariantPickerContainer getVariantPickerContainer() {
        return variantPicker;
    }

    /**
     * The bottom panel with the buttons; its top marks where the action area starts, as the
     * counter's margin is worked out from it.
     */
    public LinearLayout getButtonsContainer() {
        // Returns contentLayout, the seventh constructor argument, not footerLayout, although both
        // are LinearLayouts.
        return contentLayout;
    }
}
