/*
 * Tests that running a home EXTERNAL_URL item whose URL holds a {{bookTableId}} placeholder opens
 * the booking page of the tenant's single location. When loc-shoreditch carries an extended
 * bookTableId and a BOOK_TABLE button, the placeholder is filled with that id and a view intent is
 * started. Without them, an error dialog says the location was not found. After each test the
 * Shoreditch changes are undone, because backend state lasts across the class.
 */
package app.home

import android.content.Intent
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.dorvono.peppersdk.model.view.ModuleItem
import com.elnono.tenants.tenantname.R
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.arr
import stubs.jsonOf
import stubs.shaped

/** A home item books a table at the location that takes table bookings, on the tenant's booking page. */
@RunWith(RobolectricTestRunner::class)
class BookingTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            // one location for the tenant: a booking goes to the location found, with no picker
            backend.state.settings.addProperty("multipleLocationsEnabled", false)
        }
    }

    /** An EXTERNAL_URL item, which the home's item actions run as the table booking. */
    private val bookTable = shaped(JsonParser.parseString("""{"id": "item-book", "title": "Book a table", "type": "EXTERNAL_URL",
        "properties": {"url": "https://book.dorvono.example/table?venue={{bookTableId}}"}}"""), ModuleItem::class.java)

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /**
     * Removes the extended object and every BOOK_TABLE button, so the not-found test sees no
     * booking location whatever order the tests run in.
     */
    @After
    fun noBookings() {
        synchronized(backend.state) {
            backend.state.location("loc-shoreditch")!!.apply {
                remove("extended")
                arr("buttons")!!.removeAll { it.asJsonObject["action"].asString == "BOOK_TABLE" }
            }
        }
    }

    private fun tapBookTable() = SignedInStart.home(backend).also { main ->
        SignedInStart.anchorOf(main).itemBinder.buildAction(bookTable)!!.invoke()
        // Peeking leaves the queued intent in place, so the test can still take it with
        // nextStartedActivity.
        Launcher.settle { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    }

    @Test
    fun bookingATableOpensTheBookingPageOfTheLocation() {
        synchronized(backend.state) {
            backend.state.location("loc-shoreditch")!!.apply {
                // The id fills the placeholder: venue={{bookTableId}} becomes venue=T-42.
                add("extended", jsonOf("bookTableId" to "T-42"))
                arr("buttons")!!.add(jsonOf("_id" to "btn-book", "action" to "BOOK_TABLE", "title" to "Book a table"))
            }
        }
        tapBookTable()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://book.dorvono.example/table?venue=T-42", opened.dataString)
    }

    @Test
    fun noLocationTakingBookingsShowsNotFound() {
        val main = tapBookTable()
        // The dialog sits in the activity's own fragment manager, and single() fails if more than
        // one is shown.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        // The message is compared with the app's string resource, not with backend text.
        assertEquals(main.getString(R.string.error_location_not_found), dialog.message.toString())
    }
}
