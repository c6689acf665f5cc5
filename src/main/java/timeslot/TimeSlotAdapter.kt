/*
 * Binds each TimeSlotDay to a tinted text row, showing the today string for TODAY and a formatted
 * date otherwise, and reports a tap on a row to the listener with that row's day.
 */
package timeslot

import android.view.ViewGroup
import com.elnono.tenants.tenantname.R
import formatting.DateFormatter
import recycler.BaseAdapter
import app.theme.ThemeTinter

internal class TimeSlotAdapter(
    private val tracker: ThemeTinter,
    val listener: (TimeSlotDay) -> Unit,
) : BaseAdapter<TimeSlotDay, TimeSlotViewHolder>() {

    override fun getItemId(position: Int): Long {
        // The id comes from the Calendar's hash, so two days with equal Calendars share an id.
        return getItem(position).day.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val day = getItem(position)
        val isToday = day == TimeSlotDay.TODAY
        with(holder.textView) {
            text = if (isToday) {
                holder.itemView.resources.getString(R.string.today)
            } else {
                DateFormatter.formatDay(day.day, holder.itemView.resources, false)
            }
        }
        holder.itemView.setOnClickListener { listener(day) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder =
        TimeSlotViewHolder(parent).also {
            tracker.applyTextViewTint(it.textView)
        }
}
