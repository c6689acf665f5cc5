/*
 * Builds the binding for one award row. It inflates rv_item_checkout_award and adds the row to the
 * parent only when asked. It then finds the value, title and radio views and wraps them with the
 * LinearLayout root.
 */
package checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import binding.RvItemCheckoutAwardBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R

internal object CheckoutAwardInflater {

    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> RvItemCheckoutAwardBinding = { inflater, parent, attach ->

        val root = inflater.inflate(R.layout.rv_item_checkout_award, parent, false)
        if (attach && parent != null) {
            // The row is inflated unattached and added by hand, so root is always the row itself
            // and never the parent.
            parent.addView(root)
        }

        val valueView: PepperTextView? = root.findViewById(R.id.valueView)
        val titleView: PepperTextView? = root.findViewById(R.id.titleView)
        val radioButton: RadioButton? = root.findViewById(R.id.radioButton)

        if (valueView == null || titleView == null || radioButton == null) {
            // Names only the first missing view, checked in the order value, title, radio. For
            // example, when both the title and the radio are absent, the message names titleView.
            val missingId: String = root.resources.getResourceName(when {
                valueView == null -> R.id.valueView
                titleView == null -> R.id.titleView
                else -> R.id.radioButton
            })
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        RvItemCheckoutAwardBinding(
            root as LinearLayout,
            valueView,
            titleView,
            radioButton
        )
    }
}
