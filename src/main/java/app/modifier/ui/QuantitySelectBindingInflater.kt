/*
 * Builds the quantity-stepper row binding by hand. It inflates the layout, optionally attaches it
 * to the parent, then looks up the counter, image, minus and plus buttons, detail and title,
 * throwing as soon as one is absent.
 */
package app.modifier.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import binding.RvItemQuantitySelectOptionBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.robinhood.ticker.TickerView

object QuantitySelectBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemQuantitySelectOptionBinding {
    override operator fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): RvItemQuantitySelectOptionBinding {
        // The layout is inflated without attaching, so the parent only supplies layout params. The
        // next line attaches it when asked and throws on a null parent.
        val root: View = layoutInflater.inflate(R.layout.rv_item_quantity_select_option, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(root)
        // Each lookup throws a NullPointerException carrying the resource name of the missing id,
        // so a broken layout fails when the row is created.
        val counterTv: TickerView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.counterTv) as TickerView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.counterTv
            ))
        val image: ShapeableImageView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.image) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.image
            ))
        // The minus button is looked up as AppCompatImageView and the plus button as a plain
        // ImageView. The layout must supply those types or the cast throws.
        val minusButton: AppCompatImageView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.minusButton) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.minusButton
            ))
        val plusButton: ImageView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.plusButton) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.plusButton
            ))
        val detail: PepperTextView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.detail) as PepperTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.detail
            ))
        val title: PepperTextView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title) as PepperTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.title
            ))
        // The root must be a LinearLayout, and the views are passed in the binding constructor's
        // order.
        return RvItemQuantitySelectOptionBinding(root as LinearLayout, counterTv, image, minusButton, plusButton, detail, title)
    }
}
