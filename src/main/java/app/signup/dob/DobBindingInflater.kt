/*
 * Inflates the date-of-birth screen and builds its binding, acting as a function value. Four
 * required children are looked up by id in a fixed order. The binding is returned only when every
 * child is found. Otherwise a NullPointerException names the first missing one. One shared
 * instance lives in the companion.
 */
package app.signup.dob

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.FragmentEnterDobBinding

/**
 * The Binding Inflater for [FragmentEnterDobBinding].
 */
class DobBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterDobBinding {
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEnterDobBinding {
        // The view is always inflated unattached and then added by hand when requested, so parent
        // must be non-null in that case.
        val mView = layoutInflater.inflate(2131492953, parent, false)
        if (attachToParent) {
            parent!!.addView(mView)
        }

        // A root of any other type throws ClassCastException.
        val dateLayout = mView as LinearLayout

        // missingId is set before each lookup, so at the throw it holds the id of the first lookup
        // that returned null.
        var missingId = 2131296642
        val dobPicker = ViewBindings.findChildViewById<DatePicker>(mView, 2131296642) as DatePicker?
        if (dobPicker != null) {

            missingId = 2131296643
            val dobTitle = ViewBindings.findChildViewById<PepperTextView>(mView, 2131296643) as PepperTextView?
            if (dobTitle != null) {

                missingId = 2131296647
                val dobError = ViewBindings.findChildViewById<PepperTextView>(mView, 2131296647) as PepperTextView?
                if (dobError != null) {

                    missingId = 2131297468
                    val btnNext = ViewBindings.findChildViewById<PepperButton>(mView, 2131297468) as PepperButton?
                    if (btnNext != null) {

                        return FragmentEnterDobBinding(dateLayout, dobPicker, dobTitle, dobError, btnNext)
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its readable resource name for the message.
        val stringId =  mView.resources.getResourceName(missingId)

        throw NullPointerException("Missing required view with ID: $stringId")
    }

    companion object {
        /**
         * The shared instance of [DobBindingInflater].
         */
        val instance = DobBindingInflater()
    }
}
