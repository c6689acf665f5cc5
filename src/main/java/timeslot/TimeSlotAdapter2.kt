/*
 * Shows each delivery option as one text row: the placeholder option shows the pre-order window
 * text, and any other option shows its start–end time range. A tap on a row hands that row's
 * option to the listener given at construction. Rows are tinted once, when their holder is
 * created, not on each bind.
 */
package timeslot

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TenantConfig
import app.menu.filter.DeliveryOption
import app.menu.filter.OrderHelper
import app.theme.ThemeTinter
import formatting.DateFormatter
import recycler.BaseAdapter
import java.util.Date

class TimeSlotAdapter2(
    val tinter: ThemeTinter,
    val resourceProvider: TenantConfig,
    val themeRes: Int,
    val itemClickListener: (DeliveryOption) -> Unit
) : BaseAdapter<DeliveryOption, RecyclerView.ViewHolder>() {

    /**
     * The id comes from the item's hashCode, so equal options get equal ids.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        vh as TimeSlotViewHolder2
        val slot = getItem(position) as DeliveryOption
        val defaultSlot = slot == DeliveryOption.PLACEHOLDER
        with(vh.timeView) {
            if (defaultSlot) {
                text = OrderHelper.getPreOrderWindowText(vh.itemView.resources, resourceProvider, themeRes)
            } else {
                text = DateFormatter.formatTimeRange(Date(slot.start.timeInMillis), Date(slot.end.timeInMillis))
            }
        }
        // This is set again on every bind because a recycled holder must report its new option,
        // not the one it showed before.
        vh.itemView.setOnClickListener { itemClickListener(slot) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TimeSlotViewHolder2(parent).also {
            tinter.applyTextViewTint(it.timeView)
        }
    }
}
