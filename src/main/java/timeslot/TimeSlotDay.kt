/*
 * Wraps a Calendar as a date entry; TODAY captures when its companion loads.
 */
package timeslot

import java.util.Calendar

data class TimeSlotDay(val day: Calendar) {
    companion object {
        val TODAY = TimeSlotDay(Calendar.getInstance())
    }
}
