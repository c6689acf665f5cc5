/*
 * Inflates the modifier row layout and builds its binding by finding each child view by id. A
 * failed lookup throws a NullPointerException naming the missing id's resource.
 */
package app.menu.modifiers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import binding.RvItemProductModifierBinding
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.R
import binding.BindingInflater
import androidx.viewbinding.ViewBindings

object ProductModifierBindingInflater : BindingInflater<RvItemProductModifierBinding> {
	override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): RvItemProductModifierBinding {
		val view = p1.inflate(R.layout.rv_item_product_modifier, p2, false)
		// The view is inflated unattached and added by hand only when attaching is asked for,
		// which then needs a non-null parent.
		if (p3) p2!!.addView(view)

		// Local names follow the ids, not the views: the expand icon is stored in background, the
		// header layout is found under R.id.background and the options list under
		// R.id.note_toggle_button.
		val expand_icon = R.id.expand_icon
		val background = (ViewBindings.findChildViewById(view, expand_icon) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(expand_icon)))
		val background2 = R.id.background
		val headerLayout = (ViewBindings.findChildViewById(view, background2) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(background2)))
		val note_toggle_button = R.id.note_toggle_button
		val optionsList = (ViewBindings.findChildViewById(view, note_toggle_button) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(note_toggle_button)))
		val note_views = R.id.note_views
		val quantityView = (ViewBindings.findChildViewById(view, note_views) as PepperTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(note_views)))
		val notify_me_lay = R.id.notify_me_lay
		val summaryView = (ViewBindings.findChildViewById(view, notify_me_lay) as PepperTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(notify_me_lay)))
		val recoat_this_dish_text = R.id.recoat_this_dish_text
		val titleView = (ViewBindings.findChildViewById(view, recoat_this_dish_text) as PepperTextView? ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(recoat_this_dish_text)))
		// The root must be a LinearLayout. Arguments go in the order icon, header, options list,
		// quantity, summary, title.
		return RvItemProductModifierBinding(view as LinearLayout, background, headerLayout, optionsList, quantityView, summaryView, titleView)
	}
}
