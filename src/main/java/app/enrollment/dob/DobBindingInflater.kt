/*
 * Inflates the button bar layout without attaching it, adds it to the container only when asked,
 * then builds a ButtonBarBinding from the two required children and throws when either is missing.
 */
package app.enrollment.dob

import android.view.LayoutInflater

import com.elnono.tenants.tenantname.R
import android.view.ViewGroup
import android.widget.LinearLayout
import binding.ButtonBarBinding
import androidx.viewbinding.ViewBindings
import summary.FilterSummaryBinding
import com.elnono.base.ui.custom_views.PepperButton

object DobBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ButtonBarBinding {
    override fun invoke(layout: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): ButtonBarBinding {
        // Inflating with attach false and adding the view by hand means a true attachToParent with
        // a null container fails at container!! with a NullPointerException.
        val rootView = layout.inflate(R.layout.button_bar, container, false)
        if (attachToParent) {
            container!!.addView(rootView)
        }
        val buttonLayout = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.buttonLayout)
        if (buttonLayout != null) {
            buttonLayout.let { binding ->
                val saveButton = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.saveButton)
                if (saveButton != null) {
                    // The root must be a LinearLayout and saveButton a PepperButton, or these
                    // casts throw ClassCastException; buttonLayout is bound separately as a
                    // FilterSummaryBinding.
                    return ButtonBarBinding(rootView as LinearLayout, FilterSummaryBinding.bind(buttonLayout), saveButton as PepperButton)
                } else {
                    throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.saveButton)}")
                }
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.buttonLayout)}")
        }
    }
}
