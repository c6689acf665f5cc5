/*
 * Keeps the picker's date list (kind 0) and slot list (any other kind) in step: each scroll step
 * or stop of one list asks the fragment to align the other. It clears the matching scrolled flag
 * on any state but settling, and sends the list's ready subject true while moving and false at
 * rest.
 */
package timeslot

import androidx.recyclerview.widget.RecyclerView
import common.ValueHolder

internal class TimeSlotScrollListener(
    private val fragment: TimeSlotPickerFragment,
    private val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            0 -> {
                if (fragment.dateScrolled && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    fragment.dateScrolled = false
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TimeSlotPickerFragment.scrollSlotListToSelection(fragment)
                }

                fragment.dateReadySubject.onNext(newState != RecyclerView.SCROLL_STATE_IDLE)
            }

            else -> {
                if (fragment.slotScrolled && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    fragment.slotScrolled = false
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TimeSlotPickerFragment.scrollDateListToSelection(fragment)
                    // Only the slot list publishes its centered slot, wrapped so that a null
                    // center can also be sent.
                    fragment.selectedSlotSubject.onNext(
                        ValueHolder(fragment.getCenteredSlot()),
                    )
                }

                fragment.slotReadySubject.onNext(newState != RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      when (kind) {
        0 -> TimeSlotPickerFragment.scrollSlotListToSelection(fragment)
        else -> TimeSlotPickerFragment.scrollDateListToSelection(fragment)
      }
    }
}
