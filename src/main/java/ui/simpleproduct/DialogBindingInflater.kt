/*
 * Inflates the simple product dialog layout and collects its nine required child views into a
 * DialogSimpleProductOc2Binding, or fails with the resource name of the first view that is
 * missing. The lookups run in a fixed order, nested so that each happens only after the previous
 * view was found, and missingViewId holds the id of the lookup in progress.
 */
package ui.simpleproduct

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import binding.DialogSimpleProductOc2Binding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.base.ui.custom_views.PlusMinusCounter
import com.elnono.tenants.tenantname.ui.customViews.product_nutrition.ProductNutritionsContainer
import binding.BindingInflater
import androidx.viewbinding.ViewBindings

/**
 * Holds no state, so the single instance in the companion object can be reused for every
 * inflation.
 */
class SimpleDialogBindingInflater : BindingInflater<DialogSimpleProductOc2Binding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DialogSimpleProductOc2Binding {
        // Inflated without attaching so the root still gets layout params from container, while
        // actual attachment is decided by attachToParent below.
        val rootView = inflater.inflate(2131492940, container, false)
        if (attachToParent) {
            // attachToParent with a null container throws here through the !!.
            container!!.addView(rootView)
        }
        // Id of the view being looked up, reported if it is missing
        var missingViewId = 2131296352
        // A view that is found but has a different class throws ClassCastException at this cast,
        // before the missing-view check can report it.
        val btnPrimary = ViewBindings.findChildViewById(rootView, 2131296352) as PepperButton?
        if (btnPrimary != null) {
            missingViewId = 2131296355
            val cardAllergens = ViewBindings.findChildViewById(rootView, 2131296355) as MaterialCardView?
            if (cardAllergens != null) {
                missingViewId = 2131296481
                val btnSecondary = ViewBindings.findChildViewById(rootView, 2131296481) as PepperButton?
                if (btnSecondary != null) {
                    missingViewId = 2131297103
                    val cardNutrition = ViewBindings.findChildViewById(rootView, 2131297103) as MaterialCardView?
                    if (cardNutrition != null) {
                        missingViewId = 2131297104
                        val containerNutrition =
                            ViewBindings.findChildViewById(rootView, 2131297104) as ProductNutritionsContainer?
                        if (containerNutrition != null) {
                            missingViewId = 2131297232
                            val txtDescription = ViewBindings.findChildViewById(rootView, 2131297232) as PepperTextView?
                            if (txtDescription != null) {
                                missingViewId = 2131297233
                                val imgPicture =
                                    ViewBindings.findChildViewById(rootView, 2131297233) as ShapeableImageView?
                                if (imgPicture != null) {
                                    missingViewId = 2131297237
                                    val txtPrice = ViewBindings.findChildViewById(rootView, 2131297237) as PepperTextView?
                                    if (txtPrice != null) {
                                        missingViewId = 2131297245
                                        val stepperView =
                                            ViewBindings.findChildViewById(rootView, 2131297245) as PlusMinusCounter?
                                        if (stepperView != null) {
                                            // Reached only when all nine views exist; the root
                                            // itself must be a LinearLayout or this cast throws.
                                            return DialogSimpleProductOc2Binding(
                                                rootView as LinearLayout,
                                                btnPrimary,
                                                cardAllergens,
                                                btnSecondary,
                                                cardNutrition,
                                                containerNutrition,
                                                txtDescription,
                                                imgPicture,
                                                txtPrice,
                                                stepperView
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first two views exist but the secondary button does not, missingViewId
        // still holds the third lookup's id, and its resource name goes into the message.
        val missingId = rootView.resources.getResourceName(missingViewId)
        // Callers get either a binding with every view present or this exception, never a binding
        // with null views.
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        /**
         * This instance is what SimpleProductOc2Dialog.createBindingInflater returns.
         */
        val BINDING_INFLATER = SimpleDialogBindingInflater()
    }
}
