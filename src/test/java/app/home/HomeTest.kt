/*
 * Drives the app under Robolectric from the launcher to home against the backend that BackendTest
 * provides, and checks what home builds from the backend's active layout: the order and placement
 * of modules, where item taps lead, pull-to-refresh, start-up errors, the marketing opt-in and the
 * loyalty card. Tests that change the shared backend.state do so inside synchronized blocks and
 * put it back in finally, whether or not their assertions pass, while freshStart resets the demo
 * user's account before each test. The helpers find views by a recursive depth-first search
 * (find), climb to the nearest clickable ancestor (tap), and swipe until a view lies wholly in the
 * window (scrollTo, inWindow). Launcher.settle is called between steps, either for a fixed time or
 * until a condition holds.
 */
package app.home

import android.Manifest
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.view.allViews
import androidx.core.graphics.drawable.toBitmap
import app.award.view.AwardCard
import app.award.view.StampCardView
import app.anchor.AnchorFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.module.ModuleContainer
import app.onboarding.OnboardingFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import home.AwardItemView
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubs.Cred

/** Home built from the backend's layout, its item routing, the marketing opt-in, the loyalty balance and link. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : BackendTest() {
    /**
     * The demo user is looked up again on each access, so writes made under the state's lock are
     * read back. The !! fails the test at once if the seed has no such user.
     */
    private val demo get() = backend.state.userByCredential("demo@example.com")!!

    @Before
    fun freshStart() {
        // Clears the process-wide list of open dialogs, so the waits on openDialogs.isNotEmpty()
        // further down see only this test's dialogs.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        // Puts back every account field that tests here change: data sharing on, no loyalty link,
        // no MOBILE credential and no loyaltyProvider setting. Each test then starts from the same
        // account, whatever the previous one left.
        synchronized(backend.state) {
            demo.shareData = true
            demo.loyaltyId = null
            demo.credentials.removeIf { it.provider == "MOBILE" }
            backend.state.settings.remove("loyaltyProvider")
        }
    }

    /** From the launcher to home, with demo@example.com's session stored (else through welcome's skip). */
    private fun home(signedIn: Boolean = true): MainActivity {
        // Both versions are set equal before every launch; assertBootStopsWithAnError does the
        // same, so a start differs only in what each test changes.
        backend.setAppVersions("1.0.0", "1.0.0")
        // Signed out: the launcher leads to welcome, and the onboarding skip goes on to home with
        // no stored session.
        if (!signedIn) {
            Launcher.start()
            val welcome = Launcher.next() as WelcomeActivity
            // single() fails the test if welcome holds no OnboardingFragment or holds more than
            // one.
            welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
                .requireView().findViewById<View>(R.id.skip).performClick()
            return (Launcher.next() as MainActivity).also { Launcher.settle() }
        }
        // Signed in: the session is stored before the launch, so the launcher goes on to
        // MainActivity without welcome.
        SignedInStart.storeSession(backend)
        Launcher.start()
        return (Launcher.next() as MainActivity).also { Launcher.settle() }
    }

    /**
     * Home is the fragment in the main container. The !! fails if the container is empty, and the
     * first test asserts that it holds an AnchorFragment.
     */
    private fun shown(main: AppCompatActivity): Fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * A pre-order depth-first search. A group is tested before its children, and children in index
     * order, so the first match in that order is returned; null when no view in the tree passes.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the home item showing [text]: the nearest view around it that takes clicks. */
    private fun tap(main: MainActivity, text: String) {
        // The first TextView whose text equals text exactly (the !! fails if home has none). The
        // loop then climbs parents until one has a click listener, so a tap on a label reaches its
        // item's row. If no ancestor has one, view ends null and the !! below fails.
        var view: View? = find(shown(main).requireView()) { it is TextView && it.text.toString() == text }!!
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        // Gives what the tap opens 1500 ms to show before the caller looks.
        Launcher.settle(1500)
    }

    /** Whether [view] is shown, wholly inside the window. */
    private fun inWindow(view: View): Boolean {
        // getLocationInWindow writes the view's left into at[0] and its top into at[1], in window
        // coordinates.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        // The view counts as inside only if it has a non-zero size, starts at or after the
        // window's left and top, and ends within the root view's width and height. For example, in
        // a window 470 high, a view 100 high whose top is at 400 ends at 500 and fails.
        return view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0 &&
            at[0] + view.width <= window.width && at[1] + view.height <= window.height
    }

    /** Scrolls home up until the view that passes [test] is wholly in the window (or home ends). */
    private fun scrollTo(main: MainActivity, test: (View) -> Boolean): View {
        // The view is looked up again on every call, so each check sees home as it is after the
        // latest swipe rather than a view found earlier.
        fun view() = find(shown(main).requireView(), test)
        // Waits until a matching view exists before judging or swiping.
        Launcher.settle { view() != null }
        // At most 8 swipes, each made only while the view is still not wholly inside. If it never
        // fits, the view is returned anyway and the caller's inWindow assertion fails. A view that
        // disappears after a swipe fails the !!.
        repeat(8) { if (!inWindow(view()!!)) Launcher.swipeUp(main) }
        return view()!!
    }

    /**
     * Matches text exactly, the same way tap does.
     */
    private fun scrollTo(main: MainActivity, text: String) = scrollTo(main) { it is TextView && it.text.toString() == text }

    /**
     * last() takes the dialog added most recently to the activity's own fragment manager, and
     * throws NoSuchElementException if there is none.
     */
    private fun dialog(main: AppCompatActivity) = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().last()

    /**
     * Each module of the seed's home down to the last, in their order, the label of its first tile
     * and each item of its call-to-action row scroll wholly into the 320×470 dp window.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeShowsTheModulesOfTheActiveLayout() {
        val main = home()
        assertTrue(shown(main) is AnchorFragment)
        // the avatar behind home's content keeps clear of its texts, and no module covers it
        val avatar = Rect().also { shown(main).requireView().findViewById<View>(R.id.img).getGlobalVisibleRect(it) }
        for (text in shown(main).requireView().allViews.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }) {
            val at = Rect().also { text.getGlobalVisibleRect(it) }
            // The left edge is the view's global left plus its total left padding plus the first
            // line's offset within the layout. The width comes from getLineWidth(0), so only the
            // first line is measured.
            val left = at.left + text.totalPaddingLeft + text.layout.getLineLeft(0).toInt()
            assertFalse(text.text.toString(), Rect.intersects(avatar, Rect(left, at.top, left + text.layout.getLineWidth(0).toInt(), at.bottom)))
        }
        for (module in shown(main).requireView().allViews.filterIsInstance<ModuleContainer>().filter { it.isShown })
            assertFalse(Rect.intersects(avatar, Rect().also { module.getGlobalVisibleRect(it) }))
        // The titles are checked in this order because scrollTo only swipes one way and keeps the
        // position it reached for the next title.
        for (title in listOf("Order ahead", "Refer a friend", "Get our news", "Your rewards", "Autumn menu", "Find us", "Your balance")) {
            assertTrue(title, inWindow(scrollTo(main, title)))
        }
        // the Coffee card's info icon, tinted white, shows its "i" through its disc
        val info = AwardCard::class.java.getDeclaredField("infoButton").apply { isAccessible = true }.get(scrollTo(main) { it is StampCardView }) as ImageView
        // toBitmap draws the drawable at its intrinsic size. The sampled pixels are real only
        // because the test runs in the NATIVE graphics mode.
        val icon = info.drawable.toBitmap()
        assertEquals(Color.WHITE, icon.getPixel(4, 12))
        assertEquals(0, Color.alpha(icon.getPixel(12, 14)))
        // The loyalty item, after the titled modules, must also fit wholly in the window.
        assertTrue(inWindow(scrollTo(main) { it is AwardItemView }))
    }

    @Test
    fun theSimpleLayoutShowsTheModulesItDeclares() {
        // The layout is switched before the launch so that home is built from it. finally puts
        // back "layout-home", the id every other test here restores.
        synchronized(backend.state) { backend.state.activeLayoutId = "layout-simple" }
        try {
            val main = home()
            for (title in listOf("Order ahead", "Find us")) assertTrue(title, inWindow(scrollTo(main, title)))
        } finally {
            synchronized(backend.state) { backend.state.activeLayoutId = "layout-home" }
        }
    }

    /** Pulls home to refresh, as the user's swipe ends, and returns its refresh layout. */
    private fun pull(main: MainActivity): SwipeRefreshLayout {
        // The refresh layout must be enabled, since a disabled one would not take a user's pull.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        assertTrue(refresh.isEnabled)
        // SwipeRefreshLayout keeps its listener in the private mListener field, read here by
        // reflection. Setting isRefreshing does not call the listener, so it is set first and
        // onRefresh is then called by hand, which is what a finished drag amounts to without the
        // gesture itself.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
        refresh.isRefreshing = true
        (pull as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return refresh
    }

    /** A module changed on the backend after the start shows once home is pulled to refresh, each module fetched once. */
    @Test
    fun pullToRefreshReloadsHomeAndStopsTheSpinner() {
        val main = home()
        // The marketing module's JSON held in the backend state. It is changed in place, so any
        // later fetch of that module returns the new title.
        val marketing = backend.state.modules.getValue("mod-marketing")
        synchronized(backend.state) { marketing.addProperty("title", "Just in") }
        // The backend's private MockWebServer, read by reflection. The loop drains the requests it
        // has already recorded, using a zero timeout, so that only requests made by the refresh
        // are counted below.
        val server = backend.javaClass.getDeclaredField("server").apply { isAccessible = true }.get(backend) as MockWebServer
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        try {
            val refresh = pull(main)
            fun changed() = find(shown(main).requireView()) { it is TextView && it.text.toString() == "Just in" }
            // Waits up to 15 s for both conditions: the spinner stopped and the new title shown.
            Launcher.settle(15_000) { !refresh.isRefreshing && changed() != null }
            assertFalse(refresh.isRefreshing)
            assertTrue(inWindow(scrollTo(main, "Just in")))
            // A module request is one whose path has an "appmodules" segment, and its last segment
            // is taken as the module id. The list equals its distinct copy only if no id repeats;
            // for example [mod-a, mod-b, mod-a] has the distinct list [mod-a, mod-b], so the
            // assertion fails.
            val modules = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.mapNotNull { it.requestUrl?.pathSegments }
                .filter { "appmodules" in it }.map { it.last() }.toList()
            assertEquals(modules.distinct(), modules)
        } finally {
            // Restores the title for the tests that follow.
            synchronized(backend.state) { marketing.addProperty("title", "What's new") }
        }
    }

    /** A pull whose layout request fails keeps the stored home and says so with the layout's error dialog, whose Retry rebuilds home. */
    @Test
    fun aFailedPullShowsTheLayoutUpdateError() {
        val main = home()
        // The layout id is switched only after home is up, so the start succeeds and only the
        // refresh's layout request fails.
        synchronized(backend.state) { backend.state.activeLayoutId = "layout-gone" }
        try {
            val refresh = pull(main)
            // The current home is held so the rebuilt one can be told apart from it by identity.
            val anchor = SignedInStart.anchorOf(main)
            Launcher.settle(15_000) { !refresh.isRefreshing && CustomDialogFragment.openDialogs.isNotEmpty() }
            // The error dialog belongs to the anchor's child fragment manager, not the activity's.
            // single() also checks that only one was shown.
            val error = anchor.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
            assertEquals(DialogType.DIALOG_ERROR_UPDATING_LAYOUT, error.dialogType)
            assertEquals(emptyList<String>(), Shown.unlabelled(error.requireView()))
            // The working layout is put back before Retry, so the rebuild can succeed.
            synchronized(backend.state) { backend.state.activeLayoutId = "layout-home" }
            val retry = error.requireView().findViewById<TextView>(R.id.button2)
            assertTrue(Shown.inWindow(retry) && retry.text.toString() == "Retry")
            retry.performClick()
            // Waits for an AnchorFragment that is a new instance, not merely any home.
            Launcher.settle { shown(main) is AnchorFragment && shown(main) !== anchor }
            assertTrue(shown(main) !== anchor)
            assertTrue(inWindow(scrollTo(main, "Order ahead")))
        } finally {
            synchronized(backend.state) { backend.state.activeLayoutId = "layout-home" }
        }
    }

    @Test
    fun aLayoutThatFailsToLoadStopsTheStartWithItsError() {
        // Here the bad layout is in place before the launch, so the start itself meets it.
        synchronized(backend.state) { backend.state.activeLayoutId = "layout-gone" }
        try {
            assertBootStopsWithAnError()
        } finally {
            synchronized(backend.state) { backend.state.activeLayoutId = "layout-home" }
        }
    }

    @Test
    fun aModuleTheBackendLacksStopsTheStartWithItsError() {
        // The anchor's module list in the first layout. Appending an entry whose id the backend
        // has no module for makes the start fail.
        val modules = backend.state.layouts.first().getAsJsonObject("anchor").getAsJsonArray("modules")
        synchronized(backend.state) { modules.add(JsonObject().apply { addProperty("id", "mod-gone") }) }
        try {
            assertBootStopsWithAnError()
        } finally {
            // Removes the last entry, which is the one appended just above.
            synchronized(backend.state) { modules.remove(modules.size() - 1) }
        }
    }

    /**
     * The start is expected to go no further: Launcher.next() must return null, and the started
     * activity must show a REST error dialog in its own fragment manager.
     */
    private fun assertBootStopsWithAnError() {
        backend.setAppVersions("1.0.0", "1.0.0")
        val boot = Launcher.start() as AppCompatActivity
        assertEquals(null, Launcher.next())
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog(boot).dialogType)
    }

    @Test
    fun theSignInItemRunsItsMappedActionTheReferScreen() {
        // The session is stored, so tapping the item runs its action directly and the refer screen
        // becomes home's shown fragment.
        val main = home()
        tap(main, "Refer a friend")
        assertEquals("ReferFragment", shown(main).javaClass.simpleName)
    }

    @Test
    fun signedOutTheItemAsksToSignInAndLeadsToWelcome() {
        // With no session, the item asks the user to sign in instead, and the prompt's first
        // button starts welcome.
        val main = home(signedIn = false)
        tap(main, "Refer a friend")
        val prompt = dialog(main)
        assertEquals(DialogType.DIALOG_SIGN_IN_REQUIRED, prompt.dialogType)
        prompt.requireView().findViewById<View>(R.id.button1).performClick()
        assertTrue(Launcher.next() is WelcomeActivity)
    }

    @Test
    fun marketingOptInAsksForNotificationsThenRecordsTheConsent() {
        // Marketing consent is off, so tapping the item asks for it first.
        synchronized(backend.state) { demo.marketing = false }
        val main = home()
        tap(main, "Get our news")
        val prompt = dialog(main)
        assertEquals(DialogType.DIALOG_MARKETING_AND_NOTIFICATIONS_PERMISSION_REQUIRED, prompt.dialogType)
        // The first button accepts the prompt. The permission request that follows is recorded by
        // Robolectric's activity shadow.
        prompt.requireView().findViewById<View>(R.id.button1).performClick()
        Launcher.settle(500)
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked.requestedPermissions)
        // The permission is granted on the application's shadow before the result is delivered, so
        // any later check of it also sees it granted. The 0 in the results is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        // Waits until the backend records the consent, then allows 500 ms more for the confirming
        // dialog.
        Launcher.settle { synchronized(backend.state) { demo.marketing } }
        assertTrue(synchronized(backend.state) { demo.marketing })
        Launcher.settle(500)
        assertEquals(DialogType.DIALOG_MARKETING_PREFS_ON, dialog(main).dialogType)
    }

    /** The loyalty card once its balance has loaded (it replaces a link item once linked). */
    private fun balanceCard(main: MainActivity): AwardItemView {
        // card() is null until an AwardItemView exists. The wait of up to 10 s ends once its title
        // is non-empty, which marks the balance as loaded.
        fun card() = find(shown(main).requireView()) { it is AwardItemView } as AwardItemView?
        Launcher.settle(10_000) { card()?.titleTV?.text?.isNotEmpty() == true }
        return scrollTo(main) { it is AwardItemView } as AwardItemView
    }

    @Test
    fun theLoyaltyCardShowsTheBalance() {
        val card = balanceCard(home())
        assertEquals("250 points", card.titleTV.text.toString())
        assertTrue(inWindow(card.titleTV))
    }

    @Test
    fun aBalanceTheBackendLacksShowsTheErrorText() {
        val loyalty = backend.state.modules.getValue("mod-loyalty").getAsJsonObject("properties")
        // Points the loyalty module's balance at an award id the backend lacks. finally restores
        // the id the seed uses.
        synchronized(backend.state) { loyalty.addProperty("balanceId", "award-gone") }
        try {
            val main = home()
            val error = main.getString(R.string.error_data)
            // Only a shown TextView carrying the error string counts.
            Launcher.settle { find(shown(main).requireView()) { it is TextView && it.text.toString() == error && it.isShown } != null }
            assertTrue(inWindow(scrollTo(main, error)))
        } finally {
            synchronized(backend.state) { loyalty.addProperty("balanceId", "award-points") }
        }
    }

    /** The card says what its tap does; once the account is linked, it shows the balance. */
    @Test
    fun aSquareLoyaltyTapLinksTheLoyaltyAccount() {
        synchronized(backend.state) {
            // A SQUARE loyalty provider and a MOBILE credential on the account. The last test
            // leaves out the credential and is sent to add one instead, so with it here the tap
            // links the account directly.
            backend.state.settings.add("loyaltyProvider", JsonPrimitive("SQUARE"))
            demo.credentials += Cred("cred-mobile", "+447700900123", "MOBILE", false, true)
        }
        val main = home()
        val link = main.getString(R.string.home_loyalty_link)
        assertTrue(inWindow(scrollTo(main, link)))
        tap(main, link)
        // Linking shows on the backend as a non-null loyaltyId, read under the state's lock.
        Launcher.settle { synchronized(backend.state) { demo.loyaltyId != null } }
        assertTrue(synchronized(backend.state) { demo.loyaltyId != null })
        assertEquals("250 points", balanceCard(main).titleTV.text.toString())
    }

    /** A user whose loyalty account is linked sees the loyalty balance module's items under its title: no module is a blank block. */
    @Test
    fun aLinkedUserSeesTheLoyaltyBalanceModule() {
        // A preset loyaltyId makes the account linked from the start.
        synchronized(backend.state) { demo.loyaltyId = "loyalty-demo" }
        val main = home()
        assertTrue(inWindow(scrollTo(main, "Your points")))
        assertTrue(inWindow(scrollTo(main, "Points at the till")))
        // Waits for the balance to load before counting the module bodies.
        balanceCard(main)
        // The body of each shown ModuleContainer is taken as the second child of its first child
        // group; the casts fail if that nesting differs. Seven modules are expected, and each body
        // must hold at least one view.
        val bodies = shown(main).requireView().allViews.filterIsInstance<ModuleContainer>().filter { it.isShown }
            .map { (it.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup }.toList()
        assertEquals(7, bodies.size)
        assertTrue(bodies.all { it.childCount > 0 })
    }

    @Test
    fun withoutAMobileNumberTheLinkFirstAsksForOne() {
        synchronized(backend.state) { backend.state.settings.add("loyaltyProvider", JsonPrimitive("SQUARE")) }
        val main = home()
        // Clicks the first clickable view whose class is named ItemView, matched by simple name.
        find(shown(main).requireView()) { it.javaClass.simpleName == "ItemView" && it.hasOnClickListeners() }!!.performClick()
        Launcher.settle(1000)
        // Only AddSecondaryCredentialFragment names are kept, so this checks that exactly one is
        // open, whatever other fragments there are.
        assertEquals(listOf("AddSecondaryCredentialFragment"),
            main.supportFragmentManager.fragments.map { it.javaClass.simpleName }.filter { it == "AddSecondaryCredentialFragment" })
        // No loyalty account is linked while the number is still missing.
        assertEquals(null, synchronized(backend.state) { demo.loyaltyId })
    }
}
