/*
 * Builds the view binding for the ordering-journey picker dialog. It inflates the layout,
 * optionally attaches it to the parent, then requires two buttons and a title. A missing view
 * throws a NullPointerException naming its ID. OrderingJourneyPickerDialog uses the companion's
 * single instance.
 */
package app.barcode.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.elnono.base.ui.custom_views.PepperButton
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView
import binding.DialogOrderingJourneyPickerBinding

class OrderingJourneyPickerBindingInflater private constructor() : (LayoutInflater, ViewGroup?, Boolean) -> DialogOrderingJourneyPickerBinding {
  override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogOrderingJourneyPickerBinding {
    val container = layoutInflater.inflate(R.layout.dialog_ordering_journey_picker, parent, false)
    // When attach is true, parent must be non-null or the assertion throws.
    if (attach) parent!!.addView(container)

    val id_first_button = R.id.first_button
    val firstButton = ViewBindings.findChildViewById<PepperButton>(container, id_first_button)
    if (firstButton == null) {
      val name = container.resources.getResourceName(id_first_button)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_second_button = R.id.second_button
    val secondButton = ViewBindings.findChildViewById<PepperButton>(container, id_second_button)
    if (secondButton == null) {
      val name = container.resources.getResourceName(id_second_button)
      throw NullPointerException("Missing required view with ID: $name")
    }

    val id_title = R.id.title
    val title = ViewBindings.findChildViewById<CustomFontTextView>(container, id_title)
    if (title == null) {
      val name = container.resources.getResourceName(id_title)
      throw NullPointerException("Missing required view with ID: $name")
    }
    // The root must be a LinearLayout for this cast to succeed.
    return DialogOrderingJourneyPickerBinding(container as LinearLayout, firstButton, secondButton, title)
  }

  companion object {
    val inflater = OrderingJourneyPickerBindingInflater()
  }
}
