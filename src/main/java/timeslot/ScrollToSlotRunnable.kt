/*
 * Scrolls one picker list, when run from a post, to the entry matching a given slot: kind 0 moves
 * the slot list to that slot, and any other kind moves the date list to the slot's day.
 */
package timeslot

import app.menu.filter.DeliveryOption
import java.util.Calendar

internal class ScrollToSlotRunnable(
    private val kind: Int,
    private val slot: DeliveryOption,
    private val fragment: TimeSlotPickerFragment,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val binding = fragment.binding
                val slotIndex = fragment.slotAdapter.currentList.indexOfFirst { it == slot }
                binding.slotList.scrollToPosition(slotIndex)
            }

            else -> {
                // The NOW option maps to the TODAY entry; a timed slot maps to the dated entry
                // with the same day of year and year, skipping TODAY even when today's date would
                // match.
                val isToday = slot == DeliveryOption.NOW
                if (isToday) {
                    val binding = fragment.binding
                    val dayIndex = fragment.dateAdapter.currentList.indexOfFirst { it == TimeSlotDay.TODAY }
                    binding.dateList.scrollToPosition(dayIndex)
                } else {
                    val binding = fragment.binding
                    val dayIndex = fragment.dateAdapter.currentList.indexOfFirst {
                        it != TimeSlotDay.TODAY && it.day.get(Calendar.DAY_OF_YEAR) == slot.start.get(Calendar.DAY_OF_YEAR) && it.day.get(Calendar.YEAR) == slot.start.get(Calendar.YEAR)
                    }
                    binding.dateList.scrollToPosition(dayIndex)
                }
            }
        }
    }
}
