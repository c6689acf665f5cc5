/*
 * Robolectric tests of collection time slots in the pre-order session, opened from home's
 * navigator for a location. The class seeds hourly slots around the clock for Soho and a zero
 * ready-period start, and removes the slots from Manchester. openOrdering waits until a slot has
 * been selected and the header text view exists. One test opens the picker, chooses its second row
 * and checks that the header, the order state and the backend's latest menu query all follow that
 * slot. The other test checks that a location without slots shows an error dialog.
 */
package app.menu

import android.widget.TextView
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import models.TimeSlot
import app.locations.LocationsTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.jsonOf
import stubs.parseDate
import timeslot.TimeSlotPickerFragment

/** A collection time slot is picked in the ordering session's header. */
@RunWith(RobolectricTestRunner::class)
class TimeSlotTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            synchronized(backend.state) {
                // hourly slots all day long, each still open (no lead time), whatever the hour of the run
                backend.state.location("loc-soho")!!.add("timeSlots", jsonOf("open" to "00:00", "close" to "24:00", "intervalMins" to 60, "capacity" to 3))
                // -24 * 60 is -1440, set on the preOrder settings.
                backend.state.settings.getAsJsonObject("preOrder").addProperty("readyPeriodStart", -24 * 60)
                // a location that offers no slots at all
                backend.state.location("loc-manchester")!!.remove("timeSlots")
            }
        }
    }

    /**
     * Cleared both before and after, so that neither this test nor the next one sees a leftover
     * dialog.
     */
    @Before @After
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /** Home → the navigator's pre-order at [locationId] → the ordering session, once its slots are in. */
    private fun openOrdering(locationId: String): PreOrderOC2Activity {
        // Uses the navigator rather than a module item; the second argument is passed as null.
        SignedInStart.home(backend).navigationCallback.openPreOrder(locationId, null)
        val ordering = Launcher.next() as PreOrderOC2Activity
        // Waits, with a bound of 8000, for both a selected slot and the header view, since the
        // test reads both right away.
        Launcher.settle(8000) { ordering.orderState().selectedTimeSlot.value != null && ordering.findViewById<TextView>(R.id.time_slot_text) != null }
        return ordering
    }

    @Test
    fun aPickedSlotShowsInTheHeaderAndTheMenuIsLoadedForIt() {
        val ordering = openOrdering("loc-soho")
        val header = ordering.findViewById<TextView>(R.id.time_slot_text)
        // the first slot offered is chosen by itself
        assertEquals(ordering.orderState().timeSlots.value!!.first(), ordering.orderState().selectedTimeSlot.value!!.value)
        // The header shows the slot's toString.
        assertEquals(ordering.orderState().selectedTimeSlot.value!!.value.toString(), header.text.toString())

        header.performClick()
        Launcher.settle { ordering.supportFragmentManager.findFragmentByTag("TimeSlotPickerFragment")?.view != null }
        // The picker is found by its fragment tag once its view is up.
        val picker = ordering.supportFragmentManager.findFragmentByTag("TimeSlotPickerFragment") as TimeSlotPickerFragment
        Launcher.settle { picker.binding.slotList.findViewHolderForAdapterPosition(1) != null }
        // The slot is read from the adapter before the click, so that it can be compared after
        // confirming.
        val option = picker.slotAdapter.currentList[1]
        // no row reads as a slot that ends when it starts
        val first = LocationsTest.texts(picker.binding.slotList.findViewHolderForAdapterPosition(0)!!.itemView).single()
        // The pattern matches only when the text on both sides of " - " is the same: "10:00 -
        // 10:00" matches, "10:00 - 11:00" does not.
        assertFalse(first, Regex("(.+) - \\1").matches(first))
        picker.binding.slotList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.binding.confirmButton.performClick()

        val picked = TimeSlot.of(option)
        Launcher.settle { header.text.toString() == picked.toString() }
        assertEquals(picked, ordering.orderState().selectedTimeSlot.value!!.value)
        assertEquals(picked.toString(), header.text.toString())
        // Picking a slot triggers a new menu request; the wait ends when the latest query's date
        // equals the chosen slot's start.
        Launcher.settle { synchronized(backend.state) { parseDate(backend.state.menuQueries.last()["date"]) == option.start.time } }
        val query = synchronized(backend.state) { backend.state.menuQueries.last() }
        assertEquals("loc-soho", query["locationId"])
        assertEquals(option.start.time, parseDate(query["date"]))
    }

    @Test
    fun aLocationWithoutSlotsSaysSo() {
        SignedInStart.home(backend).navigationCallback.openPreOrder("loc-manchester", null)
        val ordering = Launcher.next() as PreOrderOC2Activity
        // No slots exist for Manchester, so the session shows a dialog instead of a header; the
        // test waits for it with the same bound.
        Launcher.settle(8000) { ordering.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = ordering.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(ordering.getString(R.string.no_available_timeslots), dialog.message.toString())
    }
}
