/*
 * Runs the jukebox flow against a StandInJukebox server whose URL reaches the app through the
 * "secretdj.base_url" system property. The backend is seeded with a venue link on loc-soho and a
 * SECRET_DJ module in the first layout. Each test stores a session, opens home, taps the jukebox
 * module's first card, and then drives the jukebox activity: its jukeboxes and songs, a preview,
 * requests, check-ins, recreation and failures. Activities are built by next() from the intents
 * the app starts and kept in opened; finished ones are destroyed on the way, and the rest are
 * destroyed after each test. Before each test, the account's jukebox login and check-in and the
 * venue's queue are cleared, location permission is granted and a fix is set at the venue.
 */
package app.jukebox

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.dialogs.CustomDialogFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import com.dorvono.peppersdk.model.users.Extended
import com.elnono.secretdj.ui.activity.SecretDjActivity
import com.elnono.secretdj.ui.fragment.JukeboxFragment
import com.elnono.secretdj.ui.fragment.SongDetailsFragment
import com.elnono.secretdj.ui.fragment.SongListFragment
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService
import com.google.firebase.messaging.RemoteMessage
import com.elnono.tenants.tenantname.ui.customViews.v4.FlowLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.CheckinRec
import stubs.StandInJukebox
import stubs.jsonOf
import java.util.Date

/** The jukebox from its home module: the account linked, the venue's jukeboxes and songs, a song previewed and requested. */
@RunWith(RobolectricTestRunner::class)
class JukeboxTest : BackendTest() {
    companion object {
        /**
         * Set in seedBackend before any test runs.
         */
        lateinit var jukebox: StandInJukebox

        @BeforeClass @JvmStatic
        fun seedBackend() {
            // Started first, so its url exists for the property and for the preview URLs below.
            jukebox = StandInJukebox().start()
            System.setProperty("secretdj.base_url", jukebox.url)
            // The venue's coordinates equal the fix set before each test, with one jukebox (id 7)
            // holding two songs.
            jukebox.venues["venue-soho"] = StandInJukebox.Venue("venue-soho", "Dorvono Soho", 51.5136, -0.131).apply {
                jukeboxes += StandInJukebox.Jukebox(7, "Soho Classics", mutableListOf(
                    StandInJukebox.Song("song-1", "Blue Monday", "New Order", jukebox.url + "previews/song-1.mp3"),
                    StandInJukebox.Song("song-2", "Heroes", "David Bowie", jukebox.url + "previews/song-2.mp3")))
            }
            synchronized(backend.state) {
                // loc-soho's extended.secretDjId ties the backend location to the jukebox venue.
                backend.state.location("loc-soho")!!.add("extended", jsonOf("secretDjId" to "venue-soho"))
                // The modules map is cast to a mutable one to add a SECRET_DJ module with no
                // items, at index 7.
                @Suppress("UNCHECKED_CAST")
                (backend.state.modules as MutableMap<String, JsonObject>)["mod-jukebox"] =
                    jsonOf("id" to "mod-jukebox", "index" to 7, "type" to "SECRET_DJ", "title" to "Jukebox", "items" to emptyList<Any>())
                // The module is appended to the first layout's anchor list, so home shows it.
                backend.state.layouts.first().getAsJsonObject("anchor").getAsJsonArray("modules").add(jsonOf("id" to "mod-jukebox"))
            }
        }

        @AfterClass @JvmStatic
        fun stopJukebox() {
            // Runs once, after all tests: the property is cleared and the server is stopped.
            System.clearProperty("secretdj.base_url")
            jukebox.shutdown()
        }
    }

    private val demo get() = backend.state.userByCredential("demo@example.com")!!
    private val soho get() = jukebox.venues.getValue("venue-soho")
    /**
     * Controllers of the activities this test built, in build order.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun atSohoWithoutALogin() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        // No jukebox login and no check-in, so each test creates them afresh.
        synchronized(backend.state) { demo.extended = null; demo.checkinId = null }
        // The queue is touched under the jukebox's lock, as every read of it is.
        synchronized(jukebox) { soho.queue.clear() }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is stamped with the current time.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5136; longitude = -0.131; time = System.currentTimeMillis()
        })
    }

    /** The activities end, so the jukebox hub (a process-wide singleton) forgets their callbacks. */
    @After
    fun closeActivities() = opened.reversed().forEach { it.pause().stop().destroy() }

    private fun <T : Activity> next(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Waits up to 5 s for the app to start an activity.
        Launcher.settle(5000) { app.peekNextStartedActivity() != null }
        // as on a device, an activity that the app finished ends
        opened.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy(); opened -= it }
        // Builds the started intent's activity with setup(), records its controller, and gives it
        // 500 ms. A started activity is consumed here, so each call takes the next one.
        return Robolectric.buildActivity(type, app.nextStartedActivity).setup().also { opened += it; Launcher.settle(500) }.get()
    }

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** The clickable view around the text [text] on [activity]'s screen. */
    private fun row(activity: Activity, text: String): View? {
        // The same climb to a clickable ancestor as a tap, but it returns null rather than failing
        // when the text or the listener is missing.
        var view = find(activity.window.decorView) { it is TextView && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return view
    }

    /** The texts of the jukebox screen's open dialog (an AlertDialog; the app's own dialogs are CustomDialogFragments). */
    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing }?.window?.decorView
        ?.let { root -> mutableListOf<String>().also { out -> find(root) { (it as? TextView)?.text?.toString()?.let(out::add); false } } }
        .orEmpty()

    /**
     * Home (after the data-sharing consent when [agreeFirst]; the home that the app's own push opens, tapped while
     * off home, when [byPush]) → the jukebox module (location permission granted) → the jukebox screen, signed in to Secret DJ.
     */
    private fun openJukebox(agreeFirst: Boolean = false, byPush: Boolean = false): SecretDjActivity {
        SignedInStart.storeSession(backend)
        // With data sharing off, home shows the consent screen first. Agreeing starts a new
        // MainActivity, which next() picks up.
        if (agreeFirst) synchronized(backend.state) { demo.shareData = false }
        Launcher.start()
        var main = next(MainActivity::class.java)
        if (agreeFirst) {
            Launcher.settle(3000) { main.findViewById<View>(R.id.share_data_agree_button) != null }
            main.findViewById<View>(R.id.share_data_agree_button).performClick()
            main = next(MainActivity::class.java)
        }
        // The push has no deep link. Its content intent is built straight into BootActivity and
        // kept in opened, so the earlier home stays open beneath.
        if (byPush) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            Robolectric.buildService(PepperFcmService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("tenant@fcm.example")
                .setMessageId("push-jukebox").setData(mapOf("title" to "Tonight", "message" to "Pick the music at Soho")).build())
            val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
            opened += Robolectric.buildActivity(BootActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
            main = next(MainActivity::class.java)
            // the new home shows the push, whose OK closes it
            val push = { SignedInStart.anchorOf(main).childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull() }
            Launcher.settle(3000) { push()?.view != null }
            assertEquals("Tonight", push()!!.title.toString())
            push()!!.requireView().findViewById<View>(R.id.button1).performClick()
        }
        // Finds the module from its "Jukebox" title, then climbs parents until the subtree holds a
        // FlowLayout. The card is that layout's first child, and the card's first child is
        // clicked.
        Launcher.settle(3000) { find(main.window.decorView) { it is TextView && it.text.toString() == "Jukebox" } != null }
        var module = find(main.window.decorView) { it is TextView && it.text.toString() == "Jukebox" }!!
        while (find(module) { it is FlowLayout } == null) module = module.parent as View
        val card = (find(module) { it is FlowLayout } as ViewGroup).getChildAt(0) as ViewGroup
        card.getChildAt(0).performClick()
        val dj = next(SecretDjActivity::class.java)
        // Waits up to 8 s for either the jukebox's row or an AlertDialog, so a failed sign-in also
        // returns here.
        Launcher.settle(8000) { row(dj, "Soho Classics") != null || dialogTexts().isNotEmpty() }
        return dj
    }

    /** The jukebox → its song list → the details of [title]. */
    private fun openSong(dj: SecretDjActivity, title: String): SongDetailsFragment {
        // Jukebox row, then the song list, then the song's row, then a wait for
        // SongDetailsFragment's view found by its tag.
        row(dj, "Soho Classics")!!.performClick()
        Launcher.settle(5000) { row(dj, title) != null }
        row(dj, title)!!.performClick()
        Launcher.settle(1000) { dj.supportFragmentManager.findFragmentByTag(SongDetailsFragment.TAG)?.view != null }
        return dj.supportFragmentManager.findFragmentByTag(SongDetailsFragment.TAG) as SongDetailsFragment
    }

    private fun checkedInAtSoho() = synchronized(backend.state) {
        // A check-in record at loc-soho for the demo user, set as the account's current check-in,
        // so a request needs no new one.
        val rec = CheckinRec(backend.state.nextId("checkin"), demo.id, "loc-soho", Date())
        backend.state.checkins[rec.id] = rec
        demo.checkinId = rec.id
    }

    @Test
    fun theJukeboxOfTheVenueListsItsSongs() {
        val dj = openJukebox()
        // the user had no Secret DJ login: one was made there and kept in the user's account
        val login = synchronized(backend.state) { demo.extended }!!
        assertNotNull(synchronized(jukebox) { jukebox.accounts[login.secretDJScreenname] })
        assertNotNull(dj.supportFragmentManager.findFragmentByTag(JukeboxFragment.TAG))
        row(dj, "Soho Classics")!!.performClick()
        Launcher.settle(5000) { row(dj, "Heroes") != null }
        assertNotNull(dj.supportFragmentManager.findFragmentByTag(SongListFragment.TAG))
        assertNotNull(row(dj, "Blue Monday"))
        assertNotNull(row(dj, "Heroes"))
    }

    @Test
    fun theJukeboxBackFromTheBackgroundListsEachJukeboxOnce() {
        val dj = openJukebox()
        // Counts how often the jukebox's name appears on screen.
        val rows = { Shown.texts(dj.window.decorView).count { it == "Soho Classics" } }
        assertEquals(1, rows())
        // the user leaves the app for home and comes back to it
        opened.last().pause().stop().restart().resume()
        // Waits up to 3 s, ending early only if a second row shows, so the assertion that follows
        // catches a late duplicate.
        Launcher.settle(3000) { rows() > 1 }
        assertEquals(1, rows())
    }

    @Test
    fun aSongPreviewedAndRequestedShowsAsSelected() {
        checkedInAtSoho()
        val preview = jukebox.url + "previews/song-1.mp3"
        // Registers the preview URL with ShadowMediaPlayer, with a duration of 30,000 ms and no
        // preparation delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(preview), ShadowMediaPlayer.MediaInfo(30_000, 0))
        val dj = openJukebox()
        val song = openSong(dj, "Blue Monday").requireView()
        assertEquals(emptyList<String>(), Shown.unlabelled(song))
        song.findViewById<View>(R.id.preview).performClick()
        Launcher.settle(1000) { song.findViewById<View>(R.id.preview).visibility == View.GONE }
        assertEquals(View.GONE, song.findViewById<View>(R.id.preview).visibility)
        song.findViewById<View>(R.id.request).performClick()
        Launcher.settle(5000) { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf(dj.getString(R.string.song_selected_title))))
        // The queue message names the song, its artist and the venue.
        assertTrue(dialogTexts().toString(), dialogTexts().any { "Blue Monday by New Order is in the queue" in it && "Dorvono Soho" in it })
        // The venue queue must hold exactly the requested song.
        assertEquals(listOf("song-1"), synchronized(jukebox) { soho.queue.map { it.songToken } })
    }

    @Test
    fun notCheckedInTheRequestChecksInAtTheVenueThenGoesThrough() {
        // a user who agrees to share data first: the home under the consent screen gives way to the new one, so one request goes out
        val dj = openJukebox(agreeFirst = true)
        // The account has no check-in, so the request must first create one at loc-soho.
        openSong(dj, "Heroes").requireView().findViewById<View>(R.id.request).performClick()
        Launcher.settle(8000) { dialogTexts().isNotEmpty() }
        val checkIn = synchronized(backend.state) { demo.checkinId?.let { backend.state.checkins[it] } }
        assertEquals("loc-soho", checkIn?.locationId)
        assertTrue(dialogTexts().toString(), dialogTexts().contains(dj.getString(R.string.song_selected_title)))
        assertEquals(listOf("song-2"), synchronized(jukebox) { soho.queue.map { it.songToken } })
    }

    /**
     * The phone turned on a song's page: the jukebox comes back with the page, styled as before, and its request goes
     * out at the venue; turned again on the song list and the jukebox after back, each shows again.
     */
    @Test
    fun theJukeboxComesBackAfterATurn() {
        checkedInAtSoho()
        // The request button's tint before the turn, compared with the tint after recreation.
        val before = openSong(openJukebox(), "Heroes").requireView().findViewById<View>(R.id.request).backgroundTintList
        val controller = opened.last()
        // recreate() stands for the turn. The song page is then found again through its tag on the
        // new activity.
        controller.recreate()
        Launcher.settle(1000)
        val dj = controller.get() as SecretDjActivity
        val song = dj.supportFragmentManager.findFragmentByTag(SongDetailsFragment.TAG) as SongDetailsFragment
        val request = song.requireView().findViewById<View>(R.id.request)
        assertTrue(request.isShown && Shown.inWindow(request))
        assertEquals(before, request.backgroundTintList)
        Launcher.tap(request)
        Launcher.settle(5000) { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().any { "Heroes by David Bowie is in the queue" in it && "Dorvono Soho" in it })
        assertEquals(listOf("song-2"), synchronized(jukebox) { soho.queue.map { it.songToken } })
        // Each round closes shown dialogs, goes back and turns again. It expects the song list
        // (with its first song) after the first back, then the jukebox list after the second.
        for (shown in listOf("Blue Monday", "Soho Classics")) {
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            (controller.get() as SecretDjActivity).onBackPressedDispatcher.onBackPressed()
            Launcher.settle(1000)
            controller.recreate()
            Launcher.settle(1000) { row(controller.get() as Activity, shown) != null }
            assertNotNull(shown, row(controller.get() as Activity, shown))
        }
    }

    /** The titles of the jukebox screen's dialogs shown so far. */
    private fun dialogTitles(dj: Activity) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .mapNotNull { d -> d.window?.decorView?.let { root -> find(root) { it.id == androidx.appcompat.R.id.alertTitle } as? TextView }?.text?.toString() }
        .filter { it == dj.getString(R.string.song_selected_title) || it == dj.getString(R.string.song_selected_title_fail) }

    /** Heroes requested on [dj], not checked in: one check-in, one request, and one 'Song requested' with no failure. */
    private fun heroesGoesOutOnce(dj: SecretDjActivity) {
        // The check-in count before the request must rise by exactly one.
        val checkIns = synchronized(backend.state) { backend.state.checkins.size }
        openSong(dj, "Heroes").requireView().findViewById<View>(R.id.request).performClick()
        Launcher.settle(8000) { dialogTexts().isNotEmpty() }
        // A further 2 s after the first dialog lets any second request or failure dialog show
        // before the titles are counted.
        Launcher.settle(2000)
        assertEquals(listOf(dj.getString(R.string.song_selected_title)), dialogTitles(dj))
        assertEquals(checkIns + 1, synchronized(backend.state) { backend.state.checkins.size })
        assertEquals(listOf("song-2"), synchronized(jukebox) { soho.queue.map { it.songToken } })
    }

    @Test
    fun aSongRequestedFromAHomeThatAPushOpenedGoesOutOnce() {
        // the home under the one that the push opened stays, as on a device
        heroesGoesOutOnce(openJukebox(byPush = true))
    }

    @Test
    fun aSongRequestedAfterALinkOpenedHomeOverTheJukeboxGoesOutOnce() {
        val dj = openJukebox()
        // the app's link opens a second home while the jukebox is open; the user switches back to the jukebox, that home staying open
        val app = RuntimeEnvironment.getApplication()
        // An explicit link into MainActivity with no code, built directly and kept in opened, so a
        // second home is open while the jukebox is.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.app_scheme)}://referral")).setClassName(app, MainActivity::class.java.name)
        opened += Robolectric.buildActivity(MainActivity::class.java, link).setup()
        Launcher.settle(3000)
        heroesGoesOutOnce(dj)
    }

    @Test
    fun aRequestTheVenueRefusesShowsTheFailure() {
        checkedInAtSoho()
        // The queue already holds song-2 from another user, so the venue refuses the request and
        // the queue keeps a single entry.
        synchronized(jukebox) { soho.queue += StandInJukebox.Play("song-2", "someone-else") }
        val dj = openJukebox()
        openSong(dj, "Heroes").requireView().findViewById<View>(R.id.request).performClick()
        Launcher.settle(5000) { dialogTexts().isNotEmpty() }
        assertTrue(dialogTexts().toString(), dialogTexts().contains(dj.getString(R.string.song_selected_title_fail)))
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Heroes is already in the queue"))
        assertEquals(1, synchronized(jukebox) { soho.queue.size })
    }

    @Test
    fun aRequestThatNoHomeTakesEndsInTheFailure() {
        val dj = openJukebox()
        val request = openSong(dj, "Heroes").requireView().findViewById<View>(R.id.request)
        // the system ends home while the song's page is open, so no home is left to check the user in
        opened.filter { it.get() !is SecretDjActivity }.forEach { it.pause().stop().destroy(); opened -= it }
        Launcher.tap(request)
        Launcher.settle(5000) { dialogTexts().isNotEmpty() }
        // Only the failure title shows, the progress view is hidden, and nothing reaches the
        // queue.
        assertEquals(listOf(dj.getString(R.string.song_selected_title_fail)), dialogTitles(dj))
        assertEquals(View.GONE, dj.findViewById<View>(R.id.progress).visibility)
        assertEquals(emptyList<Any>(), synchronized(jukebox) { soho.queue.toList() })
    }

    @Test
    fun aFailedSignInToTheServiceShowsItsReason() {
        synchronized(jukebox) {
            // getOrPut adds the account only if none is stored under dj-demo. The account's stored
            // login then carries the wrong secret for it.
            jukebox.accounts.getOrPut("dj-demo") { StandInJukebox.Account("sdj-demo", "dj-demo", "right-secret", "Demo", "User") }
        }
        synchronized(backend.state) { demo.extended = Extended("dj-demo", "wrong-secret") }
        val dj = openJukebox()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Wrong screen name or password"))
        // No jukebox list opens after the refused sign-in.
        assertNull(dj.supportFragmentManager.findFragmentByTag(JukeboxFragment.TAG))
    }
}
