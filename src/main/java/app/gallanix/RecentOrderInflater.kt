/*
 * Inflates the recent-order row layout and returns a binding that holds its root and six child
 * views, used by RecentOrderViewHolder. The layout is inflated unattached and added to parent only
 * when asked, which then needs a non-null parent. Children are looked up one by one. The first
 * absent child stops the call with a NullPointerException naming its resource.
 */
package app.gallanix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.RvItemRecentOrderItemBinding

object RecentOrderInflater : (LayoutInflater, ViewGroup?, Boolean) -> RvItemRecentOrderItemBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RvItemRecentOrderItemBinding {
        val root = inflater.inflate(R.layout.rv_item_recent_order_item, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        // missingId always holds the id being looked up, so a failed lookup names exactly that
        // view: a row lacking divider reports the divider id.
        var missingId = R.id.checkBox
        val checkBox = ViewBindings.findChildViewById<CheckBox>(root, R.id.checkBox)
        if (checkBox != null) {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(root, R.id.divider)
            if (divider != null) {
                missingId = R.id.amountText
                val amountText = ViewBindings.findChildViewById<PepperTextView>(root, R.id.amountText)
                if (amountText != null) {
                    missingId = R.id.modifiersText
                    val modifiersText = ViewBindings.findChildViewById<PepperTextView>(root, R.id.modifiersText)
                    if (modifiersText != null) {
                        missingId = R.id.productName
                        val productName = ViewBindings.findChildViewById<PepperTextView>(root, R.id.productName)
                        if (productName != null) {
                            missingId = R.id.quantityText
                            val quantityText = ViewBindings.findChildViewById<PepperTextView>(root, R.id.quantityText)
                            if (quantityText != null) {
                                // The cast requires the layout root to be a LinearLayout; any
                                // other root throws ClassCastException here rather than reaching
                                // the missing-view message.
                                return RvItemRecentOrderItemBinding(root as LinearLayout, checkBox, divider, amountText, modifiersText, productName, quantityText)
                            }
                        }
                    }
                }
            }
        }
        val missingResourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingResourceName))
    }
}
