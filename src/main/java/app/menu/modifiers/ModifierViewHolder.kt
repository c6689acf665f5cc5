/*
 * Holds one modifier-group row, inflated by ProductModifierBindingInflater, and exposes its
 * header, options list, quantity, summary, title and expand icon so the adapter can tint, bind and
 * animate them without repeated lookups.
 */
package app.menu.modifiers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import binding.RvItemProductModifierBinding
import com.elnono.base.ui.custom_views.PepperTextView
import recycler.BaseViewHolder

class ModifierViewHolder(parent: ViewGroup) : BaseViewHolder<RvItemProductModifierBinding>(
	parent, ProductModifierBindingInflater
) {
	val headerLayout: LinearLayout = binding.headerLayout
	val optionsList: RecyclerView = binding.optionsList
	val quantityView: PepperTextView = binding.quantityView
	val summaryView: PepperTextView = binding.summaryView
	val titleView: PepperTextView = binding.titleView
	val expandIcon: ImageView = binding.expandIcon
}
