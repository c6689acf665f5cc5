package models

import java.io.Serializable
import java.text.DateFormat
import java.util.Date

/** When a pre-order is to be ready: as soon as possible, in a chosen window, or not at all. */
sealed class TimeSlot : Serializable {

    /** Prepared as soon as possible. */
    data object ASAP : TimeSlot()

    /** No time can be offered, so the order can't be placed. */
    data object UNAVAILABLE : TimeSlot()

    /** Ready between [start] and [end]; shown as "start - end" in the device's time format. */
    data class Window(val start: Date, val end: Date) : TimeSlot() {
        override fun toString(): String {
            val format = DateFormat.getTimeInstance(DateFormat.SHORT)
            return "${format.format(start)} - ${format.format(end)}"
        }
    }

    companion object {
        /** The slot a picker's [option] stands for: ASAP, UNAVAILABLE, or the window of a dated option. */
        fun of(option: app.menu.filter.DeliveryOption): TimeSlot = when (option) {
            app.menu.filter.DeliveryOption.ASAP -> ASAP
            app.menu.filter.DeliveryOption.UNAVAILABLE -> UNAVAILABLE
            else -> Window(option.start.time, option.end.time)
        }
    }
}
