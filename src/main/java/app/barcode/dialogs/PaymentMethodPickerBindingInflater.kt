/*
 * Builds the view binding for the payment method picker dialog, which offers reset, saved-card,
 * Google Pay and retry options. The function inflates the layout, adds it to the parent when
 * attach is true, and then resolves each required child view in turn. Any absent view stops
 * inflation with a NullPointerException that names its resource ID. The card_root view is also
 * wrapped in a SwitchableRootBinding before it goes into the binding. PaymentMethodPickerDialog
 * reads the result through its binding property and reuses the single companion instance for every
 * dialog.
 */
package app.barcode.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import binding.SwitchableRootBinding
import binding.DialogPaymentMethodPickerBinding

class PaymentMethodPickerBindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> DialogPaymentMethodPickerBinding {
  override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogPaymentMethodPickerBinding {
    // Inflating with attachToParent false means the parent only provides layout params, and the
    // addView below is the sole place the view gets attached.
    val container = layoutInflater.inflate(R.layout.dialog_payment_method_picker, parent, false)
    if (attach) parent!!.addView(container)

    val id_reset_option = R.id.reset_option
    // Lookups run in the order written, so when several IDs are missing the error reports the
    // first one reached here.
    val resetOption = ViewBindings.findChildViewById<LinearLayout>(container, id_reset_option)
    if (resetOption == null) {
      val name = container.resources.getResourceName(id_reset_option)
      throw NullPointerException("Missing required view with ID: $name")
    }
    val id_row_icon = R.id.row_icon
    val rowIcon = ViewBindings.findChildViewById<ImageView>(container, id_row_icon)
    if (rowIcon == null) {
      val name = container.resources.getResourceName(id_row_icon)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_row_title = R.id.row_title
    val rowTitle = ViewBindings.findChildViewById<PepperTextView>(container, id_row_title)
    if (rowTitle == null) {
      val name = container.resources.getResourceName(id_row_title)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_row_divider = R.id.row_divider
    // Looked up as a plain View, so any view type with this ID passes the check.
    val rowDivider = ViewBindings.findChildViewById<View>(container, id_row_divider)

    if (rowDivider == null) {
      val name = container.resources.getResourceName(id_row_divider)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_card_root = R.id.card_root
    // This lookup is typed as View, so the null check does not verify the type; the cast below
    // throws ClassCastException if the view is not a MaterialCardView.
    val cardRootView = ViewBindings.findChildViewById<View>(container, id_card_root)
    if (cardRootView == null) {
      val name = container.resources.getResourceName(id_card_root)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The same view object is passed as both of the first two constructor arguments.
    val _card_root = SwitchableRootBinding(cardRootView as MaterialCardView, cardRootView, 0)
    val id_card_option = R.id.card_option
    val cardOption = ViewBindings.findChildViewById<LinearLayout>(container, id_card_option)
    if (cardOption == null) {
      val name = container.resources.getResourceName(id_card_option)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_method_icon = R.id.method_icon
    val methodIcon = ViewBindings.findChildViewById<ImageView>(container, id_method_icon)
    if (methodIcon == null) {
      val name = container.resources.getResourceName(id_method_icon)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_method_name = R.id.method_name
    val methodName = ViewBindings.findChildViewById<PepperTextView>(container, id_method_name)
    if (methodName == null) {
      val name = container.resources.getResourceName(id_method_name)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_gpay_option = R.id.gpay_option
    val gpayOption = ViewBindings.findChildViewById<LinearLayout>(container, id_gpay_option)
    if (gpayOption == null) {
      val name = container.resources.getResourceName(id_gpay_option)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // A missing gpay_icon fails inflation just like the views that go into the binding.
    val id_gpay_icon = R.id.gpay_icon
    val gpayIcon = ViewBindings.findChildViewById<ImageView>(container, id_gpay_icon)
    if (gpayIcon == null) {
      val name = container.resources.getResourceName(id_gpay_icon)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_method_detail = R.id.method_detail
    val methodDetail = ViewBindings.findChildViewById<PepperTextView>(container, id_method_detail)
    if (methodDetail == null) {
      val name = container.resources.getResourceName(id_method_detail)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_method_card = R.id.method_card
    // The method card must be a MaterialCardView because PaymentMethodPickerDialog tints it
    // through applyCardTint.
    val methodCard = ViewBindings.findChildViewById<MaterialCardView>(container, id_method_card)
    if (methodCard == null) {
      val name = container.resources.getResourceName(id_method_card)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_title = R.id.title
    val title = ViewBindings.findChildViewById<PepperTextView>(container, id_title)
    if (title == null) {
      val name = container.resources.getResourceName(id_title)
      throw NullPointerException("Missing required view with ID: $name")
    }
    val id_retry_option = R.id.retry_option
    val retryOption = ViewBindings.findChildViewById<LinearLayout>(container, id_retry_option)
    if (retryOption == null) {
      val name = container.resources.getResourceName(id_retry_option)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_trailing_icon = R.id.trailing_icon
    val trailingIcon = ViewBindings.findChildViewById<ImageView>(container, id_trailing_icon)
    if (trailingIcon == null) {
      val name = container.resources.getResourceName(id_trailing_icon)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_primary_label = R.id.primary_label
    val primaryLabel = ViewBindings.findChildViewById<PepperTextView>(container, id_primary_label)
    if (primaryLabel == null) {
      val name = container.resources.getResourceName(id_primary_label)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The arguments are positional and must match the order of the binding constructor's
    // parameters. The wrapped card root goes in where the raw view would otherwise go.
    return DialogPaymentMethodPickerBinding(container as LinearLayout, resetOption, rowIcon, rowTitle, rowDivider, _card_root, cardOption, methodIcon, methodName, gpayOption, methodDetail, methodCard, title, retryOption, trailingIcon, primaryLabel)
  }

  companion object {
    val inflater = PaymentMethodPickerBindingInflater()
  }
}
