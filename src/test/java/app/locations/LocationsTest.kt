package app.locations

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponent
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.home.LocationsDetailsFragment
import app.locations.filter.LocationsFilterDialog
import app.locations2.LocationFilterFragment
import app.start.Shown
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Locations (list and search, tag filter, favourite, details) and check-in, from the home's locations module. */
@RunWith(RobolectricTestRunner::class)
class LocationsTest : BackendTest() {
    private lateinit var graph: AppComponent
    private val demo get() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun seed() {
        graph = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent
        demo.favourites.apply { clear(); add("loc-soho") }
        demo.checkinId = null
        checkIns().addProperty("limitLocationRange", true)
        checkIns().addProperty("requireProfilePhoto", false)
        checkIns().addProperty("suggestOnAnchor", false)
    }

    @After
    fun closeDialogs() = CustomDialogFragment.openDialogs.clear()

    /** Starts the app signed in as the demo user (data sharing agreed, location allowed) and returns its home. */
    private fun signedInHome(locationAllowed: Boolean = true): MainActivity {
        val user = demo
        user.shareData = true
        if (locationAllowed) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return SignedInStart.home(backend)
    }

    private fun checkIns() = backend.state.settings.getAsJsonObject("checkins")

    private fun button(details: LocationsDetailsFragment, title: String) = find(details.binding.buttonContainer, title)!!

    @Test
    fun theHomesLocationViewListsTheVenuesAndOpensOne() {
        val home = signedInHome()
        val screen = openList(home)
        val list = screen.locationsAdapter.value
        settle { list.itemCount == 3 }
        assertEquals(3, list.itemCount)
        // a row says whether the venue is open, with today's hours filled in; no "none found" above the rows
        val row = texts(screen.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue("$row", row.any { it.startsWith("Open now") || it.startsWith("Closed") } && row.none { "{{" in it })
        settle { !screen.binding.tvPlaceholder.isShown }
        assertFalse(screen.binding.tvPlaceholder.isShown)
        screen.binding.searchInput.setText("soho")
        settle { list.itemCount == 1 }
        assertEquals("Dorvono Soho", (list.snapshot().items.single() as LocationItem).location.title)
        // the search's back arrow, the location buttons and the rows each say what they do
        assertEquals(emptyList<String>(), Shown.unlabelled(screen.requireView()))
        screen.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { home.supportFragmentManager.fragments.any { it is LocationsDetailsFragment } }
        val details = home.supportFragmentManager.fragments.filterIsInstance<LocationsDetailsFragment>().single()
        settle { details.binding.address.text.isNotEmpty() }
        assertEquals("12 Greek Street, London W1D 4DH", details.binding.address.text.toString())
        assertEquals("Directions", details.binding.directionsButton.text.toString())
        // the bar names the venue
        val bar = findType(home.window.decorView, androidx.appcompat.widget.Toolbar::class.java)!!
        assertTrue(bar.isShown && find(bar, "Dorvono Soho")!!.isShown)
    }

    @Test
    fun homesOrderAheadListsTheVenuesAndOpensThePickedOne() {
        val home = signedInHome()
        val details = pickSoho(home, openList(home, "Order ahead"))
        assertEquals("12 Greek Street, London W1D 4DH", details.binding.address.text.toString())
    }

    @Test
    fun theMyLocationsBoxListsTheFavouritesOnly() {
        val screen = openList(signedInHome())
        val list = screen.locationsAdapter.value
        settle { list.itemCount == 3 }
        assertTrue(screen.binding.showFavsOnlyBtn.isShown)
        screen.binding.showFavsOnlyBtn.performClick()
        settle { list.itemCount == 1 }
        assertEquals("Dorvono Soho", (list.snapshot().items.single() as LocationItem).location.title)
        assertTrue(screen.binding.showFavsOnlyBtn.isChecked)
    }

    /**
     * Without location access the list asks for it; 'Locate me' (LocationClickListener 4) asks the system, and once allowed the
     * list shows and follows the device, for a user with no favourite venue.
     */
    @Test
    fun withoutLocationAccessTheListAsksForIt() {
        demo.favourites.clear()
        locateAt(53.4812, -2.2420)
        val home = signedInHome(locationAllowed = false)
        val screen = openList(home)
        settle(1000)
        assertEquals(View.VISIBLE, screen.binding.permissionsRationaleContainer.visibility)
        assertEquals(View.GONE, screen.binding.contentContainerParent.visibility)
        assertEquals(listOf("We use your location to find venues near you and to check you in."), texts(screen.binding.permissionsRationaleContainer))
        screen.binding.locateButton.performClick()
        settle { shadowOf(home).lastRequestedPermission != null }
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        settle { screen.binding.locationsList.isShown && screen.locationsAdapter.value.itemCount == 3 }
        assertEquals(View.GONE, screen.binding.permissionsRationaleContainer.visibility)
        assertTrue(screen.binding.locationsList.isShown)
        assertEquals(3, screen.locationsAdapter.value.itemCount)
        // the search centres on the device (in Manchester), and follows it to Soho while the list is open
        val first = { (screen.locationsAdapter.value.snapshot().items.first() as LocationItem).location.title }
        settle { first() == "Dorvono Manchester" }
        assertEquals("Dorvono Manchester", first())
        locateAt(51.5136, -0.1311)
        settle { first() == "Dorvono Soho" }
        assertEquals("Dorvono Soho", first())
    }

    @Test
    fun aTagFilterNarrowsTheList() {
        val home = signedInHome()
        val screen = openList(home)
        val list = screen.locationsAdapter.value
        settle { list.itemCount == 3 }
        // the filters are the menu's badge button, on the home's toolbar
        home.invalidateOptionsMenu()
        settle(2000) { screen.filterMenuItem.value != null }
        val toolbar = findType(home.window.decorView, androidx.appcompat.widget.Toolbar::class.java)!!
        assertEquals("Filters", toolbar.menu.findItem(R.id.action_menu_cart).title.toString())
        toolbar.menu.findItem(R.id.action_menu_cart).actionView!!.findViewById<View>(R.id.cart_icon).performClick()
        settle { screen.childFragmentManager.fragments.any { it is LocationsFilterDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<LocationsFilterDialog>().single()
        settle { find(dialog.requireView(), "Dog friendly") != null }
        find(dialog.requireView(), "Dog friendly")!!.performClick()
        assertEquals("Filters", dialog.dialogBinding.titleText.text.toString())
        find(dialog.requireView(), "Show locations")!!.performClick()
        settle { list.itemCount == 1 }
        assertEquals("Dorvono Manchester", (list.snapshot().items.single() as LocationItem).location.title)
    }

    @Test
    fun aVenuesOpeningTimesShowTheWeeksHours() {
        val details = openSoho(signedInHome())
        find(details.requireView(), "Opening times")!!.performClick()
        settle { details.childFragmentManager.fragments.any { it is CustomDialogFragment } }
        val dialog = details.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_OPENING_TIMES, dialog.dialogType)
        assertEquals("Monday: 08:00-22:00\nTuesday: 08:00-22:00\nWednesday: 08:00-22:00\nThursday: 08:00-23:00\n" +
            "Friday: 08:00-23:00\nSaturday: 09:00-23:00\nSunday: 09:00-21:00", dialog.message.toString())
    }

    /** The details outgrow the 320x470 dp screen: a swipe up brings their last button, Check in, wholly into the window. */
    @Test
    fun aVenuesDetailsScrollToTheirLastButton() {
        val details = openSoho(signedInHome())
        val checkIn = button(details, "Check in")
        val view = details.requireView()
        // a user swipes the screen as it is drawn: its layout done, the venue's buttons in it
        settle { checkIn.isLaidOut && !view.isLayoutRequested }
        fun touch(action: Int, y: Float, down: Long, at: Long) =
            MotionEvent.obtain(down, at, action, view.width / 2f, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        // as a user does, who swipes again while the button is not yet wholly in sight
        for (swipe in 0..2) {
            if (Shown.inWindow(checkIn)) break
            val start = swipe * 3000L
            touch(MotionEvent.ACTION_DOWN, 400f, start, start)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 400f - step * 30f, start, start + step * 100L)
            touch(MotionEvent.ACTION_UP, 100f, start, start + 2000)
            settle(1000) { Shown.inWindow(checkIn) }
        }
        assertTrue(Shown.inWindow(checkIn))
    }

    @Test
    fun theStarUnfollowsAFavouriteVenue() {
        val details = openSoho(signedInHome())
        assertTrue("loc-soho" in demo.favourites)
        details.binding.starButton.performClick()
        settle { "loc-soho" !in demo.favourites }
        assertFalse("loc-soho" in demo.favourites)
    }

    @Test
    fun checkingInNearTheVenueThenOutAgain() {
        val details = checkInAtSoho()
        // the backend holds the check-in before the app has stored its answer
        settle { demo.checkinId != null && graph.storageHelper.get().preferences.contains("currentCheckin") }
        val checkin = backend.state.checkins[demo.checkinId]!!
        assertEquals("loc-soho", checkin.locationId)
        assertTrue(graph.storageHelper.get().preferences.contains("currentCheckin"))
        // the same button now checks out
        details.checkInButton!!.performClick()
        settle { demo.checkinId == null }
        assertNull(demo.checkinId)
    }

    @Test
    fun checkingInFarFromTheVenueIsRefused() {
        val details = checkInAtSoho(53.4812, -2.2420)
        settle { dialogs(details).any { it.dialogType == DialogType.DIALOG_UNABLE_TO_CHECKIN } }
        assertEquals(DialogType.DIALOG_UNABLE_TO_CHECKIN, dialogs(details).last().dialogType)
        assertNull(demo.checkinId)
    }

    @Test
    fun checkingInWithoutAPhotoAsksForOneWhenTheTenantRequiresIt() {
        checkIns().addProperty("requireProfilePhoto", true)
        val details = checkInAtSoho()
        settle { dialogs(details).any { it.dialogType == DialogType.DIALOG_ADD_PHOTO } }
        assertEquals(DialogType.DIALOG_ADD_PHOTO, dialogs(details).last().dialogType)
        assertNull(demo.checkinId)
    }

    @Test
    fun checkingOutIsRefusedWhileATabIsOpen() {
        val details = checkInAtSoho()
        // a loaded machine may take longer than the default wait to check in and to answer; the button
        // checks out once the app has stored the backend's answer
        settle(20_000) { demo.checkinId != null && graph.storageHelper.get().preferences.contains("currentCheckin") }
        graph.storageHelper.get().preferences.edit().putString("current_tab", "{}").commit()
        details.checkInButton!!.performClick()
        val refusal = details.getString(R.string.check_out_with_open_tab)
        settle(20_000) { dialogs(details).any { it.message.toString() == refusal } }
        assertTrue(dialogs(details).any { it.message.toString() == refusal })
        assertTrue(demo.checkinId != null)
    }

    @Test
    fun aFreshFixNearAVenueChecksInOnItsOwnWhenTheTenantSuggestsIt() {
        checkIns().addProperty("suggestOnAnchor", true)
        signedInHome()
        locateAt(51.5136, -0.1311)
        settle { demo.checkinId != null }
        assertEquals("loc-soho", backend.state.checkins.getValue(demo.checkinId!!).locationId)
    }

    /** With no venue in check-in range, the user picks the venue from the list, and a far one is refused. */
    @Test
    fun anAutomaticCheckInWithNoVenueInRangeListsTheVenuesToPick() {
        checkIns().addProperty("suggestOnAnchor", true)
        val home = signedInHome()
        locateAt(52.4862, -1.8904)
        settle(20_000) { home.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
        val screen = home.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        // the venues offering check-in
        settle { screen.locationsAdapter.value.itemCount == 2 }
        assertEquals(2, screen.locationsAdapter.value.itemCount)
        screen.binding.searchInput.setText("soho")
        settle { screen.locationsAdapter.value.itemCount == 1 }
        screen.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val shown = { home.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>() }
        settle(20_000) { shown().any { it.dialogType == DialogType.DIALOG_UNABLE_TO_CHECKIN } }
        assertEquals(listOf(DialogType.DIALOG_UNABLE_TO_CHECKIN), shown().map { it.dialogType })
        assertNull(demo.checkinId)
    }

    /** A fix at [latitude], [longitude], then Soho's details from home, and its check-in button tapped. */
    private fun checkInAtSoho(latitude: Double = 51.5136, longitude: Double = -0.1311): LocationsDetailsFragment {
        locateAt(latitude, longitude)
        val details = openSoho(signedInHome())
        button(details, "Check in").performClick()
        return details
    }

    private fun dialogs(details: LocationsDetailsFragment) =
        details.requireActivity().supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()

    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            backend.setAppVersions("1.0.0", "1.0.0")
        }

        /**
         * Taps the home's [item], by default "All locations" (the locations module's LOCATIONS action),
         * which opens the locations list.
         */
        fun openList(home: MainActivity, item: String = "All locations"): LocationFilterFragment {
            settle { find(home.window.decorView, item) != null }
            var view: View? = find(home.window.decorView, item)!!
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            view!!.performClick()
            settle { home.supportFragmentManager.fragments.any { it is LocationFilterFragment } }
            return home.supportFragmentManager.fragments.filterIsInstance<LocationFilterFragment>().single()
        }

        /** Searches the locations list [screen] for Soho and picks it, which opens its details. */
        internal fun pickSoho(home: MainActivity, screen: LocationFilterFragment): LocationsDetailsFragment {
            val list = screen.locationsAdapter.value
            screen.binding.searchInput.setText("soho")
            settle { list.itemCount == 1 }
            screen.binding.locationsList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            settle { home.supportFragmentManager.fragments.any { it is LocationsDetailsFragment } }
            val details = home.supportFragmentManager.fragments.filterIsInstance<LocationsDetailsFragment>().single()
            settle { details.binding.address.text.isNotEmpty() }
            return details
        }

        /** Home's "All locations", then Soho picked from the list. */
        internal fun openSoho(home: MainActivity) = pickSoho(home, openList(home))

        /** Puts the device at [latitude], [longitude]: a fix of the platform's location manager, as the device's GPS gives it. */
        fun locateAt(latitude: Double, longitude: Double) {
            val location = android.location.Location(LocationManager.GPS_PROVIDER)
                .also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() }
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(location)
        }

        /** As [Launcher.settle], with the main looper's clock moving on as it waits (for debounced searches). */
        fun settle(millis: Long = 5000, done: () -> Boolean = { false }) {
            val end = System.currentTimeMillis() + millis
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                if (done()) return
                Thread.sleep(20)
            } while (System.currentTimeMillis() < end)
        }

        fun find(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun <T : View> findType(view: View, type: Class<T>): T? = when {
            type.isInstance(view) -> type.cast(view)
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findType(view.getChildAt(it), type) }
            else -> null
        }
    }
}
