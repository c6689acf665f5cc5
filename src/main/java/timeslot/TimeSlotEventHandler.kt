/*
 * Reacts to picker events, casting the argument by kind: kind 0 builds the date and slot lists
 * from loaded options, 1 and 2 smooth-scroll to a tapped day or slot, 3 snaps both lists to a
 * centered slot, and any other kind sets whether confirm is enabled.
 */
package timeslot

import androidx.recyclerview.widget.RecyclerView
import app.menu.filter.DeliveryOption
import common.ValueHolder
import java.util.Calendar

// Handles the picker's events; kind selects which one this instance reacts to
internal class TimeSlotEventHandler(
    private val fragment: TimeSlotPickerFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
      when (kind) {
        0 -> {
          val loaded: List<DeliveryOption> = p1 as List<DeliveryOption>

          val days = mutableListOf<TimeSlotDay>()

          // TODAY heads the date list only when NOW was loaded; the other options are grouped by
          // day of year, in the order each day first appears.
          if (loaded.any { it == DeliveryOption.NOW }) {
              days.add(TimeSlotDay.TODAY)
          }

          val sortedByDay = loaded.filter { it != DeliveryOption.NOW }
              .groupBy { it.start.get(Calendar.DAY_OF_YEAR) }

          // Each group is non-empty, so getOrNull(0) yields its first slot; e.g. [NOW, Mon 9:00,
          // Mon 10:00, Tue 9:00] gives [TODAY, Mon 9:00, Tue 9:00].
          days.addAll(sortedByDay.values.mapNotNull { slots -> slots.getOrNull(0) }.map { TimeSlotDay(it.start) })

          // Each ready subject gets true only once its list's diff has been applied.
          fragment.dateAdapter.submitList(days) { fragment.dateReadySubject.onNext(true) }
          fragment.slotAdapter.submitList(loaded) { fragment.slotReadySubject.onNext(true) }
      }

      1 -> {
          val day: TimeSlotDay = p1 as TimeSlotDay

          val position = fragment.dateAdapter.currentList.indexOf(day)
          if (position != -1) {
              fragment.binding.dateList.smoothScrollToPosition(position)
          }
      }

      2 -> {
          val option: DeliveryOption = p1 as DeliveryOption

          val position = fragment.slotAdapter.currentList.indexOf(option)
          if (position != -1) {
              fragment.binding.slotList.smoothScrollToPosition(position)
          }
      }

      3 -> {
          val centeredSlot: DeliveryOption? = (p1 as ValueHolder<*>).value as DeliveryOption?

          if (centeredSlot != null) {
              val binding = fragment.binding

              // Listeners are detached so the scrolls below do not drive the other list in turn; a
              // list that is still moving is left alone.
              binding.dateList.removeOnScrollListener(fragment.dateScrollListener)
              binding.slotList.removeOnScrollListener(fragment.slotScrollListener)

              if (binding.slotList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                  binding.slotList.post(ScrollToSlotRunnable(0, centeredSlot, fragment))
              }
              if (binding.dateList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                  binding.dateList.post(ScrollToSlotRunnable(1, centeredSlot, fragment))
              }

              // Queued after the scroll runnables; removing first keeps the listeners from being
              // added twice.
              binding.dateList.post {
                  binding.dateList.removeOnScrollListener(fragment.dateScrollListener)
                  binding.slotList.removeOnScrollListener(fragment.slotScrollListener)
                  binding.dateList.addOnScrollListener(fragment.dateScrollListener)
                  binding.slotList.addOnScrollListener(fragment.slotScrollListener)
              }
          }
      }

      else -> {
          val ready: Boolean = p1 as Boolean
          fragment.binding.confirmButton.isEnabled = ready
      }
    }
  }
}
