/*
 * Builds the vouchers screen binding by hand: it inflates the layout, optionally attaches it to
 * the parent, then looks up four required child views and wraps them with the root in a
 * FragmentVouchersBinding. A missing view ends in a NullPointerException naming it, and the
 * companion holds the shared instance VouchersFragment uses.
 */
package app.vouchers

import android.view.LayoutInflater

import com.elnono.tenants.tenantname.R
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.FragmentVouchersBinding
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout

class VouchersBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVouchersBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, addToParent: Boolean): FragmentVouchersBinding {
        // The view is inflated with attachToRoot false and added afterwards, so the inflated root
        // is the view returned here; a true addToParent therefore needs a non-null parent.
        val root = inflater.inflate(R.layout.vouchers_view, parent, false)

        if (addToParent) {
            parent!!.addView(root)
        }

        // Holds the id of the last lookup, so the error names the first missing view: with button
        // found but edit_text absent, id stays R.id.edit_text.
        var id: Int
        val vouchersBinding: FragmentVouchersBinding? = root.run {
            id = R.id.button
            val button: PepperButton? = ViewBindings.findChildViewById(this, id)
            if (button != null) {
                id = R.id.edit_text
                val editText: PepperEditText? = ViewBindings.findChildViewById(this, id)
                if (editText != null) {
                    id = R.id.input_layout
                    val inputLayout: PepperTextInputLayout? = ViewBindings.findChildViewById(this, id)
                    if (inputLayout != null) {
                        id = R.id.text_view
                        val textView: PepperTextView? = ViewBindings.findChildViewById(this, id)
                        if (textView != null) {
                            // The layout root must be a ScrollView, or this cast fails.
                            FragmentVouchersBinding(
                                root as ScrollView,
                                button, editText, inputLayout, textView
                            )
                        } else null
                    } else null
                } else null
            } else null
        }

        return vouchersBinding ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    companion object {

        @JvmStatic
        val inflater = VouchersBindingInflater()
    }
}
