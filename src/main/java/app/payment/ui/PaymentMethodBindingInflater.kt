/*
 * Inflates a layout whose root must be a ComposeView and wraps it in its binding.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import databinding.FragmentViewRegisteredPaymentMethodBinding

object PaymentMethodBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentViewRegisteredPaymentMethodBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentViewRegisteredPaymentMethodBinding {
        // Inflated unattached so that attaching happens only on request below, where parent must
        // then be non-null.
        val view: View? = inflater.inflate(2131492993, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return FragmentViewRegisteredPaymentMethodBinding(view as ComposeView)
    }
}
