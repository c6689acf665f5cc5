/*
 * Builds the binding for one tip segment. It inflates rv_item_checkout_tip and attaches it to the
 * parent only when asked. It then wraps its single tvTip text view with the FrameLayout root, and
 * throws NullPointerException naming tvTip when that view is absent.
 */
package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import binding.RvItemCheckoutTipBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

internal object CheckoutTipInflater {

    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RvItemCheckoutTipBinding = { inflater, parent, attach ->

        val root = inflater.inflate(R.layout.rv_item_checkout_tip, parent, false)
        if (attach && parent != null) {
            // The view is inflated unattached and added by hand, so root is always the segment
            // itself.
            parent.addView(root)
        }

        val tvTip: PepperTextView? = root.findViewById(R.id.tvTip)

        if (tvTip == null) {
            val missingId: String = root.resources.getResourceName(R.id.tvTip)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        RvItemCheckoutTipBinding(
            root as FrameLayout,
            tvTip
        )
    }
}
