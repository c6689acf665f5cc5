/*
 * Holds one time row: it inflates the item binding into the parent and exposes its text view as
 * timeView, which TimeSlotAdapter2 tints and fills.
 */
package timeslot

import android.view.ViewGroup
import com.elnono.tenants.tenantname.databinding.RvItemTimeSlotBinding
import com.elnono.base.ui.custom_views.PepperTextView
import recycler.BaseViewHolder

class TimeSlotViewHolder2(
    parent: ViewGroup
) : BaseViewHolder<RvItemTimeSlotBinding>(
    parent,
    RvItemTimeSlotBinding::inflate
) {
    val timeView: PepperTextView = (binding as RvItemTimeSlotBinding).textView
}
