/*
 * Builds the view binding for the default tip dialog by inflating its layout, optionally attaching
 * it, then finding the number picker, submit button and title in that order. The first view that
 * is missing stops construction with a NullPointerException naming its resource ID. Callers use
 * the shared companion instance as a (LayoutInflater, ViewGroup?, Boolean) function.
 */
package app.barcode.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker
import binding.DialogDefaultTipAmountBinding

class DefaultTipAmountBindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> DialogDefaultTipAmountBinding {
  override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogDefaultTipAmountBinding {
    // The layout is inflated unattached, so parent only supplies layout params; attach true with a
    // null parent fails at the non-null assertion on the next line.
    val container = layoutInflater.inflate(R.layout.dialog_default_tip_amount, parent, false)
    if (attach) parent!!.addView(container)

    val id_default_tip_amount = R.id.default_tip_amount
    val defaultTipAmount = ViewBindings.findChildViewById<ExtendedNumberPicker>(container, id_default_tip_amount)
    if (defaultTipAmount == null) {
      val name = container.resources.getResourceName(id_default_tip_amount)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_submit_button = R.id.submit_button
    val submitButton = ViewBindings.findChildViewById<PepperButton>(container, id_submit_button)
    if (submitButton == null) {
      val name = container.resources.getResourceName(id_submit_button)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_title = R.id.title
    val title = ViewBindings.findChildViewById<PepperTextView>(container, id_title)
    if (title == null) {
      val name = container.resources.getResourceName(id_title)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The layout root must be a LinearLayout, or this cast throws.
    return DialogDefaultTipAmountBinding(container as LinearLayout, defaultTipAmount, submitButton, title)
  }

  companion object {
    val inflater = DefaultTipAmountBindingInflater()
  }
}
