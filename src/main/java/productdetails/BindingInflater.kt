/*
 * Builds a ProductDetailBinding from a freshly inflated layout. The layout resource is inflated,
 * optionally added to the parent, and then each view the binding holds is looked up by numeric id
 * under the new root. Every lookup except two is required: on the first absent view it throws
 * NullPointerException naming the missing resource, so a returned binding has every required field
 * set. The two optional views may be null. The results go positionally into the
 * ProductDetailBinding constructor, so the argument order there must match its parameter order
 * exactly.
 */
package productdetails

import binding.ProductDetailBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.base.ui.custom_views.PlusMinusCounter
import com.elnono.tenants.tenantname.ui.customViews.AspectRatioCardView
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer
import com.elnono.tenants.tenantname.ui.customViews.v4.CustomProductVisualiserImageView

/**
 * Inflates the product details layout and binds its views.
 */
object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ProductDetailBinding {
    /**
     * The object implements the (LayoutInflater, ViewGroup?, Boolean) function type, so it is
     * called like a plain function and can be handed to any code that takes a binding factory of
     * that shape. The result's root is the inflated view, whether or not it was attached.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ProductDetailBinding {
        // Inflates with attachToRoot false even when attaching. The parent, when given, still
        // supplies the layout params for the root, while adding it stays a separate step
        // controlled by attachToParent.
        val rootView: View = layoutInflater.inflate(2131492976, parent, false)
        if (attachToParent) {
            // With attachToParent true the parent must be non-null, or the !! throws
            // NullPointerException. The root is added before any lookup, so if a required view is
            // missing later, the exception leaves the root already attached to the parent.
            parent!!.addView(rootView)
        }

        // A single var holds the id being looked up, so the elvis branch can build its message
        // from it. Each lookup reassigns it first, and the message turns the number into its
        // resource name through getResourceName.
        var i = 2131296352
        // Each required lookup follows one pattern: ViewBindings.findChildViewById searches below
        // rootView for the id, and a null result throws at once. Lookups after the first missing
        // view never run, and only that one view is named.
        val productAction = ViewBindings.findChildViewById<PepperButton>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296368
        val productAdditives = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296369
        val productAllergens = ViewBindings.findChildViewById<ChipGroup>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296370
        // A ConstraintLayout Group is looked up like any other view, so the same required check
        // applies to it.
        val productAlsoInclude = ViewBindings.findChildViewById<Group>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296371
        val clProductAlsoInclude = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296479
        val customItemImageContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296481
        val immutableProductDetailBinding = ViewBindings.findChildViewById<PepperButton>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296579
        val ll_cancellation = ViewBindings.findChildViewById<MaterialCardView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296583
        // Typed as plain View, so any view class carrying this id passes, and only its absence
        // fails the lookup.
        val ll_pre_order = ViewBindings.findChildViewById<View>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296587
        val ll_schedule_selector = ViewBindings.findChildViewById<NestedScrollView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296621
        val nutrition_container = ViewBindings.findChildViewById<CustomProductVisualiserImageView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        // Optional: there is no elvis and no throw, so the layout may omit this view and the
        // binding receives null for it. The id is passed directly, leaving i unchanged.
        val productVisualisationView = ViewBindings.findChildViewById<AspectRatioCardView>(rootView, 2131296622)

        i = 2131296626
        val premiumJuiceDots = ViewBindings.findChildViewById<RecyclerView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296627
        val premiumJuiceInfoView = ViewBindings.findChildViewById<MaterialCardView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296671
        val productsDetailCard = ViewBindings.findChildViewById<MaterialCardView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296699
        val productVisualiser = ViewBindings.findChildViewById<View>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296756
        val productVisualisationLayout = ViewBindings.findChildViewById<View>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131296980
        val mainDishContainer = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297039
        val tvProductName = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297106
        val makeYourOwnContainer = ViewBindings.findChildViewById<ProductNutritionsContainer>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297155
        val tvPrice = ViewBindings.findChildViewById<LinearLayout>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297233
        val contactGroup = ViewBindings.findChildViewById<ShapeableImageView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297245
        val count = ViewBindings.findChildViewById<PlusMinusCounter>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297351
        val recycler = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297498
        val UtilityButtonsPremise = ViewBindings.findChildViewById<ChipGroup>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297499
        val item_details_alternate_items_fav_button = ViewBindings.findChildViewById<Group>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297501
        val item_details_alternate_items_price = ViewBindings.findChildViewById<PepperTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297548
        val product_detail_meals_container = ViewBindings.findChildViewById<CustomFontTextView>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297566
        val productDetailsToolbar = ViewBindings.findChildViewById<Toolbar>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        i = 2131297612
        // Last required lookup; reaching the next line means every required view was found.
        val variant_picker_container = ViewBindings.findChildViewById<ProductVariantPickerContainer>(rootView, i) ?: throw  NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(i)}")

        // Second optional view, found or null like the one before it, and the final value handed
        // to the constructor.
        val viewInstructions = ViewBindings.findChildViewById<View>(rootView, 2131297645)

        // The root is cast to CoordinatorLayout here, so a layout whose root is another type fails
        // with ClassCastException only after all lookups have succeeded. The arguments are
        // positional, so swapping two of the same view type would still compile and bind the wrong
        // views.
        return ProductDetailBinding(
            rootView as CoordinatorLayout, 
            productAction, 
            productAdditives, 
            productAllergens, 
            productAlsoInclude, 
            clProductAlsoInclude, 
            customItemImageContainer, 
            immutableProductDetailBinding, 
            ll_cancellation, 
            ll_pre_order, 
            ll_schedule_selector, 
            nutrition_container, 
            productVisualisationView, 
            premiumJuiceDots, 
            premiumJuiceInfoView, 
            productsDetailCard, 
            productVisualiser, 
            productVisualisationLayout, 
            mainDishContainer, 
            tvProductName, 
            makeYourOwnContainer, 
            tvPrice, 
            contactGroup, 
            count, 
            recycler, 
            UtilityButtonsPremise, 
            item_details_alternate_items_fav_button, 
            item_details_alternate_items_price, 
            product_detail_meals_container, 
            productDetailsToolbar, 
            variant_picker_container, 
            viewInstructions
        )
    }
}
