/*
 * Inflates the split-order row layout into a binding of its LinearLayout root and five child
 * views, used by SplittableOrderViewHolder. The root is added to parent only when asked, which
 * then needs a non-null parent. Each child is looked up in turn, and the first one absent stops
 * the call with a NullPointerException naming its resource.
 */
package splitorder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.RvItemSplittableOrderItemBinding

object SplittableOrderInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemSplittableOrderItemBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RvItemSplittableOrderItemBinding {
        val root = inflater.inflate(R.layout.rv_item_splittable_order_item, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // missingId is advanced before each lookup, so the failure message names the view that was
        // actually missing: a layout without progressBar reports that id.
        var missingId = R.id.amountText
        val amountText = ViewBindings.findChildViewById<TextView>(root, R.id.amountText)
        if (amountText != null) {
            missingId = R.id.modifiersText
            val modifiersText = ViewBindings.findChildViewById<TextView>(root, R.id.modifiersText)
            if (modifiersText != null) {
                missingId = R.id.itemName
                val itemName = ViewBindings.findChildViewById<TextView>(root, R.id.itemName)
                if (itemName != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.avatar
                        val avatar = ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.avatar)
                        if (avatar != null) {
                            // The root must be a LinearLayout, or the cast throws.
                            return RvItemSplittableOrderItemBinding(root as LinearLayout, amountText, modifiersText, itemName, progressBar, avatar)
                        }
                    }
                }
            }
        }
        val missingResourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingResourceName))
    }
}
