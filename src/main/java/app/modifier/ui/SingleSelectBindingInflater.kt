/*
 * Builds the single-select row binding by hand. It inflates the radio layout, optionally attaches
 * it, and looks up a RadioButton as checkBox plus image, detail and title, throwing if any is
 * missing.
 */
package app.modifier.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import binding.RvItemSingleSelectOptionBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

object SingleSelectBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemSingleSelectOptionBinding {
    override operator fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): RvItemSingleSelectOptionBinding {
        // The parent supplies layout params only. Attaching is done by the next line, and a null
        // parent with attachToParent true throws there.
        val root: View = layoutInflater.inflate(R.layout.rv_item_single_select_option, viewGroup, false)
        if (attachToParent) viewGroup!!.addView(root)
        // The id checkBox must hold a RadioButton here, while the multi-select layout uses a
        // checkbox under the same id. Missing views throw a NullPointerException naming the id.
        val checkBox: RadioButton = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.checkBox) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.checkBox
            ))
        val image: ShapeableImageView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.image) as ShapeableImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.image
            ))
        val detail: PepperTextView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.detail) as PepperTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.detail
            ))
        val title: PepperTextView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.title) as PepperTextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                R.id.title
            ))
        // The root must be a LinearLayout or this cast throws.
        return RvItemSingleSelectOptionBinding(root as LinearLayout, checkBox, image, detail, title)
    }
}
