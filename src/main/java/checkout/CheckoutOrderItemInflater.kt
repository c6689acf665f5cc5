/*
 * Builds the binding for one order-item row. It inflates rv_item_checkout_order_item and attaches
 * it to the parent only when asked. It then looks up the title, subtitle, price and quantity text
 * views and wraps them with the LinearLayout root.
 */
package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import binding.RvItemCheckoutOrderItemBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

internal object CheckoutOrderItemInflater {

    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RvItemCheckoutOrderItemBinding = { inflater, parent, attach ->

        val root = inflater.inflate(R.layout.rv_item_checkout_order_item, parent, false)
        if (attach && parent != null) {
            // The view is inflated unattached and added here, so root stays the row and not the
            // parent.
            parent.addView(root)
        }

        val tvTitle: PepperTextView? = root.findViewById(R.id.tvTitle)
        val tvSubtitle: PepperTextView? = root.findViewById(R.id.tvSubtitle)
        val tvPrice: PepperTextView? = root.findViewById(R.id.tvPrice)
        val tvQuantity: PepperTextView? = root.findViewById(R.id.tvQuantity)

        if (tvTitle == null || tvSubtitle == null || tvPrice == null || tvQuantity == null) {
            // Only the first absent view is reported, checked in the order title, subtitle, price,
            // quantity. For example, if the subtitle and price are both missing, the message names
            // tvSubtitle.
            val missingId = root.resources.getResourceName(when {
                tvTitle == null -> R.id.tvTitle
                tvSubtitle == null -> R.id.tvSubtitle
                tvPrice == null -> R.id.tvPrice
                else -> R.id.tvQuantity
            })
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        RvItemCheckoutOrderItemBinding(
            root as LinearLayout,
            tvTitle,
            tvSubtitle,
            tvPrice,
            tvQuantity
        )
    }
}
