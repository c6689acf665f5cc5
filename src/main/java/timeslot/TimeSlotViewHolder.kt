/*
 * Holds one time-slot row, inflated through the shared item inflater and exposing its text view
 * for binding.
 */
package timeslot

import android.view.ViewGroup
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.RvItemTimeSlotBinding
import recycler.BaseViewHolder

class TimeSlotViewHolder(parent: ViewGroup) : BaseViewHolder<RvItemTimeSlotBinding>(parent, TimeSlotItemBindingInflater) {
    val textView: PepperTextView = binding.textView
}
