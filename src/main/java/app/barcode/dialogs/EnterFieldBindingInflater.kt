/*
 * Builds the view binding for the enter-field layout, which EnterFieldDialog obtains through its
 * shared companion instance. The function inflates the layout, adds it to the parent only when
 * attach is true, then looks up seven required child views one after another. The first view that
 * is absent aborts with a NullPointerException carrying its resource name. Only when every lookup
 * succeeds are the views passed to the binding constructor, with the root cast to LinearLayout.
 */
package app.barcode.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import com.elnono.tenants.tenantname.ui.customViews.PepperEditText
import com.elnono.tenants.tenantname.ui.customViews.PepperTextInputLayout
import binding.FragmentEnterFieldBinding

class EnterFieldBindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEnterFieldBinding {
  override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentEnterFieldBinding {
    // Passing false keeps inflate from attaching, so the view is added exactly once, by the
    // explicit addView below, and only when attach is true.
    val container = layoutInflater.inflate(R.layout.fragment_enter_field, parent, false)
    if (attach) parent!!.addView(container)

    val id_body = R.id.body
    // ViewBindings.findChildViewById searches beneath the root's children, not the root itself, so
    // an ID placed on the root would be reported as missing.
    val body = ViewBindings.findChildViewById<PepperTextView>(container, id_body)
    if (body == null) {
      val name = container.resources.getResourceName(id_body)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_first_button = R.id.button1
    val firstButton = ViewBindings.findChildViewById<PepperButton>(container, id_first_button)
    if (firstButton == null) {
      val name = container.resources.getResourceName(id_first_button)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_second_button = R.id.button2
    val secondButton = ViewBindings.findChildViewById<PepperButton>(container, id_second_button)
    if (secondButton == null) {
      val name = container.resources.getResourceName(id_second_button)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_input = R.id.input
    val input = ViewBindings.findChildViewById<PepperEditText>(container, id_input)
    if (input == null) {
      val name = container.resources.getResourceName(id_input)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_input_layout = R.id.input_layout
    val inputLayout = ViewBindings.findChildViewById<PepperTextInputLayout>(container, id_input_layout)
    if (inputLayout == null) {
      val name = container.resources.getResourceName(id_input_layout)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_image = R.id.image
    val image = ViewBindings.findChildViewById<ImageView>(container, id_image)
    if (image == null) {
      val name = container.resources.getResourceName(id_image)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_title = R.id.title
    val title = ViewBindings.findChildViewById<CustomFontTextView>(container, id_title)
    if (title == null) {
      val name = container.resources.getResourceName(id_title)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The arguments are positional, so their order has to follow the binding constructor's
    // parameters; a swap between two views of the same type would still compile.
    return FragmentEnterFieldBinding(container as LinearLayout, body, firstButton, secondButton, input, inputLayout, image, title)
  }

  companion object {
    val inflater = EnterFieldBindingInflater()
  }
}
