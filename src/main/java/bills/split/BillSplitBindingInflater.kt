/*
 * Inflates the bill split layout and wraps its root and six required child views in a
 * FragmentBillSplitCustomBinding. Inflation never attaches the view itself; the view is added to
 * the parent afterwards only when asked. Any missing child stops the build with an exception that
 * names the missing resource.
 */
package bills.split

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import binding.BindingInflater
import com.google.android.material.textfield.TextInputLayout
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentBillSplitCustomBinding
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.MoneyEditText

object BillSplitBindingInflater : BindingInflater<FragmentBillSplitCustomBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentBillSplitCustomBinding {
        // Passing false stops inflate from attaching, so the parent only supplies layout params,
        // and the return value is the layout's own root rather than the parent.
        val view = inflater.inflate(R.layout.fragment_bill_split_custom, parent, false)
        if (attachToParent) {
            // When attaching is requested, parent must be non-null; a null parent throws here.
            parent!!.addView(view)
        }

        // Each lookup searches the inflated tree by ID. A null result throws NullPointerException
        // with the resource name, so a layout that drops or renames a view fails here rather than
        // later.
        val amountInput = ViewBindings.findChildViewById<MoneyEditText>(view, R.id.amount_input) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.amount_input)}")
        }
        val amountLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.amount_layout) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.amount_layout)}")
        }
        val amountText = ViewBindings.findChildViewById<PepperTextView>(view, R.id.amount_text) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.amount_text)}")
        }
        val submitButton = ViewBindings.findChildViewById<PepperButton>(view, R.id.submit_button) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.submit_button)}")
        }
        val titleText = ViewBindings.findChildViewById<PepperTextView>(view, R.id.title_text) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_text)}")
        }
        val subtitleText = ViewBindings.findChildViewById<CustomFontTextView>(view, R.id.subtitle_text) ?: let {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.subtitle_text)}")
        }

        // The root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException; the arguments follow the binding constructor's order.
        return FragmentBillSplitCustomBinding(
            view as LinearLayout,
            amountInput,
            amountLayout,
            amountText,
            submitButton,
            titleText,
            subtitleText
        )
    }

}
