package app.tabs

import android.Manifest
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.locations.LocationsTest.Companion.find
import app.locations.LocationsTest.Companion.locateAt
import app.locations.LocationsTest.Companion.openSoho
import app.locations.LocationsTest.Companion.settle
import app.start.BackendTest
import app.start.SignedInStart
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import dranolio.DranoLioFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.OrderRec
import stubs.OrderUserRec

/** S3 opening a tab and S4 joining one by PIN, from the "Start a tab" button of the venue the user is checked in at. */
@RunWith(RobolectricTestRunner::class)
class TabsTest : BackendTest() {
    /**
     * A getter, so each use reads the user from the backend's current state.
     */
    private val demo get() = backend.state.userByCredential("demo@example.com")!!
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        // This registry lives on the dialog class rather than on a test instance, so it is emptied
        // before each test.
        CustomDialogFragment.openDialogs.clear()
        synchronized(backend.state) {
            demo.checkinId = null
            // Restores the card captured in seedBackend, because withoutASavedCardTheTabAsksForOne
            // sets it to null.
            demo.card = card
            // Removes every tab from earlier tests, including friendsTab's order 7001, so the
            // single() lookups find only this test's tab.
            backend.state.orders.values.removeIf { it.scenario == "TAB" }
        }
    }

    /** Home → Soho's details (the user by the venue) → "Check in" (when [checkIn]) → "Start a tab". */
    private fun startATab(checkIn: Boolean = true, beforeTapping: () -> Unit = {}): MainActivity {
        // Puts the device by the Soho venue, as the doc comment of startATab describes.
        locateAt(51.5136, -0.1311)
        // Granted before home opens, so the app can read the location set just above.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = SignedInStart.home(backend)
        // the card the user saved, as the app stores it
        demo.card?.let { SignedInStart.graph().storageHelper.get().storeUserValue(it, "pepper_payment_method_object") }
        val details = openSoho(home)
        // Waits until the venue's buttons are drawn, even when the test skips checking in, since
        // "Start a tab" is looked up in the same container.
        settle { find(details.binding.buttonContainer, "Check in") != null }
        if (checkIn) {
            find(details.binding.buttonContainer, "Check in")!!.performClick()
            // Waits until the backend has recorded the check-in.
            settle { demo.checkinId != null }
        }
        // Runs after any check-in and before the tap, so a test can change app state that the tap
        // then meets.
        beforeTapping()
        find(details.binding.buttonContainer, "Start a tab")!!.performClick()
        // Waits up to 3 s for the open-or-join screen; tests expecting a dialog instead simply
        // wait that time out.
        settle(3000) { home.supportFragmentManager.fragments.any { it is OpenOrDranoLioFragment } }
        return home
    }

    private fun screen(home: MainActivity) = home.supportFragmentManager.fragments.filterIsInstance<OpenOrDranoLioFragment>().single()

    /** The bill the app opened, for its order id. */
    private fun billOpened(): String? {
        // Peeks without consuming; if the next started activity is not the bill, it is still taken
        // below and null is returned.
        settle { app.peekNextStartedActivity()?.component?.className == BillMainActivity::class.java.name }
        return app.nextStartedActivity?.takeIf { it.component?.className == BillMainActivity::class.java.name }?.getStringExtra("order_id")
    }

    @Test
    fun openingATabAtTheVenueShowsItsBill() {
        val home = startATab()
        // each choice shows its picture, with its title over it
        assertTrue(screen(home).binding.openTabIcon.drawable != null && screen(home).binding.dranoLioIcon.drawable != null)
        screen(home).binding.openTabClick.performClick()
        val bill = billOpened()
        // single() throws on zero or several tabs; reset leaves none, so exactly one means this
        // tap made it.
        val tab = backend.state.orders.values.single { it.scenario == "TAB" }
        assertEquals("loc-soho", tab.locationId)
        assertEquals(demo.id, tab.primaryUserId)
        assertEquals(tab.id, bill)
    }

    @Test
    fun notCheckedInStartingATabChecksInFirst() {
        val home = startATab(checkIn = false)
        // No check-in was tapped, so this check-in must come from tapping "Start a tab".
        assertEquals("loc-soho", backend.state.checkins[demo.checkinId]?.locationId)
        assertTrue(home.supportFragmentManager.fragments.any { it is OpenOrDranoLioFragment })
    }

    @Test
    fun withoutASavedCardTheTabAsksForOne() {
        demo.card = null
        val home = startATab()
        settle { home.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_ADD_CARD, dialog.dialogType)
        assertTrue(backend.state.orders.values.none { it.scenario == "TAB" })
    }

    @Test
    fun aTabOpenElsewhereMustBeFinishedFirst() {
        val home = startATab {
            // A current tab at another venue (order 55 at Shoreditch) is stored after check-in,
            // before the tap reads it.
            SignedInStart.graph().storageHelper.get().preferences.edit()
                .putString("current_tab", """{"id": "55", "locationId": "loc-shoreditch"}""").commit()
        }
        settle { home.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(home.getString(com.elnono.tenants.tenantname.R.string.error_finish_other_tab), dialog.message.toString())
        assertTrue(home.supportFragmentManager.fragments.none { it is OpenOrDranoLioFragment })
    }

    /** Someone else's tab at Soho, with its PIN. */
    private fun friendsTab() = OrderRec("7001", "loc-soho", "TAB").apply {
        // The PIN that aFriendsPinJoinsTheirTabAndShowsItsBill enters; aWrongPinIsRefused enters
        // 0000, which matches no order.
        pin = "4321"; primaryUserId = "user-friend"; users += OrderUserRec("orderuser-friend", "user-friend", true)
        synchronized(backend.state) { backend.state.orders[id] = this }
    }

    /** Joins with [pin] on the join screen that the open-or-join screen shows. */
    private fun join(pin: String): OpenOrDranoLioFragment {
        val screen = screen(startATab())
        screen.binding.dranoLioClick.performClick()
        settle { screen.childFragmentManager.fragments.any { it is DranoLioFragment } }
        val joining = screen.childFragmentManager.fragments.filterIsInstance<DranoLioFragment>().single()
        joining.binding.etDranoLio.setText(pin)
        joining.binding.actJoinProceed.performClick()
        return screen
    }

    @Test
    fun aFriendsPinJoinsTheirTabAndShowsItsBill() {
        val tab = friendsTab()
        join("4321")
        assertEquals(tab.id, billOpened())
        // The demo user is now among the tab's users.
        assertTrue(tab.member(demo.id) != null)
    }

    @Test
    fun aWrongPinIsRefused() {
        val tab = friendsTab()
        val screen = join("0000")
        settle { screen.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        // the backend's message, with its code
        assertTrue(dialog.message.toString().startsWith("No open order with PIN 0000"))
        assertEquals(null, tab.member(demo.id))
    }

    companion object {
        /**
         * Held in the companion because JUnit builds a new test instance for each test.
         */
        private var card: com.dorvono.peppersdk.model.cards.Card? = null

        @org.junit.BeforeClass @JvmStatic
        fun seedBackend() {
            backend.setAppVersions("1.0.0", "1.0.0")
            card = backend.state.userByCredential("demo@example.com")!!.card
        }
    }
}
