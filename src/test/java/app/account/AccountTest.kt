/*
 * Robolectric tests that drive the account hub against the in-process backend supplied by
 * BackendTest. The companion helpers open the hub through the toolbar's "Account" action and open
 * a section row, using Launcher.settle to wait until the target fragment is resumed. Each test
 * starts from SignedInStart.home. It then checks the UI, through dialog types and the activity
 * returned by Launcher.next, and the backend's records, always read under
 * `synchronized(backend.state)`. Tests that change the shared user or order records restore them
 * in `finally`, and `@Before` empties the static open-dialog registry.
 */
package app.account

import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.session.AccountSection
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.start.Shown
import android.view.View
import app.userdetails.UserDetailsFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import stubs.OrderRec
import stubs.OrderUserRec
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** U1 the account hub, U6 log out (refused while a tab is open), U4 delete the account. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : BackendTest() {

    /**
     * Kept in the companion object, so these helpers can be called without an AccountTest instance
     * and from other test classes.
     */
    companion object {
        /** Home's toolbar action "Account" tapped: the account hub, its sections loaded. */
        fun hub(main: MainActivity): AccountFragment {
            val toolbar = main.findViewById<View>(R.id.toolbar)
            // `single()` fails the test unless exactly one view under the toolbar matches the text
            // "Account".
            val action = ArrayList<View>().also { toolbar.findViewsWithText(it, "Account", View.FIND_VIEWS_WITH_TEXT) }.single()
            // isShown is true only when the view and all its ancestors are visible and attached,
            // so a hidden action fails here instead of being clicked.
            assertTrue(action.isShown)
            action.performClick()
            lateinit var hub: AccountFragment
            // The block returns false until one AccountFragment exists, is resumed and its list
            // has items. `singleOrNull` also yields null, and so keeps waiting, if two hub
            // fragments are present.
            Launcher.settle {
                hub = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().singleOrNull() ?: return@settle false
                // A list whose adapter is still null counts as zero items.
                hub.isResumed && (hub.binding.sectionsList.adapter?.itemCount ?: 0) > 0
            }
            return hub
        }

        /** The row at [position] of the [hub]'s sections tapped: the screen [F] that it opens, resumed. */
        inline fun <reified F : Fragment> section(main: MainActivity, position: Int, hub: AccountFragment = hub(main)): F {
            val sections = hub.binding.sectionsList
            // Scrolls first because findViewHolderForAdapterPosition returns null for a position
            // that has not been laid out.
            sections.scrollToPosition(position)
            Launcher.settle { sections.findViewHolderForAdapterPosition(position) != null }
            // Clicks the row's item view, the target a tap on the row reaches.
            sections.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            lateinit var screen: F
            Launcher.settle {
                screen = main.supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull() ?: return@settle false
                screen.isResumed
            }
            return screen
        }
    }

    @Before
    fun noDialogOpen() {
        // Clears the shared registry under its own monitor, so dialogs recorded by an earlier test
        // are gone before this one runs.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /**
     * `single()` makes the test fail when the hub has no dialog child or more than one.
     */
    private fun dialogOf(hub: AccountFragment) = hub.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()

    @Test
    fun theHubListsItsSections() {
        val hub = hub(SignedInStart.home(backend))
        val adapter = hub.binding.sectionsList.adapter as AccountSectionAdapter
        // The expected list is in adapter order, and each entry is compared by the text of the
        // section's token.
        assertEquals(listOf("My details", "History", "Preferences", "About"),
            (0 until adapter.itemCount).map { (adapter.getItem(it) as AccountSection).token.toString() })
        assertEquals(emptyList<String>(), Shown.unlabelled(hub.requireView()))
    }

    /** Log out from the hub, confirmed: the app restarts signed out, at boot. */
    private fun logOut(hub: AccountFragment): AppCompatActivity {
        assertEquals("Log out", hub.binding.primaryButton.text.toString())
        hub.binding.primaryButton.performClick()
        // Waits until the confirmation has been added as a child fragment before `dialogOf` reads
        // it.
        Launcher.settle { hub.childFragmentManager.fragments.isNotEmpty() }
        val dialog = dialogOf(hub)
        assertEquals(DialogType.DIALOG_LOGOUT, dialog.dialogType)
        dialog.binding.buttonOne.performClick()
        // Launcher.next returns the next launched activity. The cast fails the test if it is not
        // an AppCompatActivity.
        val boot = Launcher.next() as AppCompatActivity
        assertFalse(SignedInStart.graph().storageHelper.get().isLoggedIn())
        return boot
    }

    /** Log out from the hub, confirmed: the app restarts signed out, on the welcome screen. */
    private fun logOutToWelcome(hub: AccountFragment) {
        logOut(hub)
        // `logOut` has already taken the boot activity, so this second `next()` expects the
        // activity that boot opens to be the welcome screen.
        assertTrue(Launcher.next() is WelcomeActivity)
    }

    @Test
    fun logOutEndsTheSessionAndOpensWelcome() {
        val hub = hub(SignedInStart.home(backend))
        // The token is read before logging out, while the store still holds the signed-in session.
        val token = SignedInStart.graph().storageHelper.get().preferences.getString("pepper_token", null)
        logOutToWelcome(hub)
        // Checks that the backend dropped the session, not only the local store.
        assertFalse(synchronized(backend.state) { backend.state.tokens.containsKey(token) })
    }

    @Test
    fun aFailedLogOutCallStillEndsTheSession() {
        val hub = hub(SignedInStart.home(backend))
        // the backend no longer knows the session, so it refuses the logout call: the app restarts
        // telling of the ended session (a restart reason), whose dialog boot waits on
        synchronized(backend.state) { backend.state.tokens.clear() }
        val boot = logOut(hub)
        assertEquals(DialogType.DIALOG_REST_ERROR,
            boot.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().dialogType)
    }

    @Test
    fun logOutWithAnOpenTabIsRefused() {
        val main = SignedInStart.home(backend)
        val store = SignedInStart.graph().storageHelper.get()
        // Records a tab whose only member is the current user, not yet left. `commit()` writes
        // synchronously, so the hub sees the tab when it is opened next.
        store.preferences.edit().putString("current_tab",
            """{"id": "tab-1", "users": [{"userId": "${store.getUserId()}", "hasLeft": false}]}""").commit()
        val hub = hub(main)
        hub.binding.primaryButton.performClick()
        Launcher.settle { hub.childFragmentManager.fragments.isNotEmpty() }
        assertEquals(DialogType.DIALOG_ERROR_LOGOUT_OPEN_TAB, dialogOf(hub).dialogType)
        // The refusal leaves the local session signed in.
        assertTrue(store.isLoggedIn())
    }

    /** The hub's "My details" row, then the link that deletes the account, and its confirmation's [button]. */
    private fun confirmDelete(main: MainActivity, button: String = "Delete account"): UserDetailsFragment {
        // Position 0 is "My details", as theHubListsItsSections asserts.
        val details = section<UserDetailsFragment>(main, 0)
        assertTrue(details.binding.clickableText.text.contains("delete", ignoreCase = true))
        details.binding.clickableText.performClick()
        Launcher.settle { details.childFragmentManager.fragments.isNotEmpty() }
        val confirm = details.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_DELETE_USER_ACCOUNT, confirm.dialogType)
        // Of the dialog's three buttons, clicks the one that is shown with exactly this label.
        // `single` fails if no button or several buttons match.
        confirm.binding.run { listOf(buttonOne, buttonTwo, buttonThree) }.single { it.isShown && it.text.toString() == button }.performClick()
        return details
    }

    @Test
    fun cancelKeepsTheAccountAndGoesBack() {
        val main = SignedInStart.home(backend)
        // `!!` fails the test at once if the signed-in store has no user id.
        val userId = SignedInStart.graph().storageHelper.get().getUserId()!!
        confirmDelete(main, "Cancel")
        // Waits until the details screen is removed, which returns the user to the hub.
        Launcher.settle { main.supportFragmentManager.fragments.none { it is UserDetailsFragment } }
        assertTrue(main.supportFragmentManager.fragments.any { it is AccountFragment && it.isResumed })
        assertTrue(synchronized(backend.state) { backend.state.users.containsKey(userId) })
        assertTrue(SignedInStart.graph().storageHelper.get().isLoggedIn())
    }

    @Test
    fun deletingTheAccountRestartsWithItsDialog() {
        val main = SignedInStart.home(backend)
        val userId = SignedInStart.graph().storageHelper.get().getUserId()!!
        // The user record is saved before deleting, so `finally` can put it back.
        val user = synchronized(backend.state) { backend.state.users.getValue(userId) }
        try {
            confirmDelete(main)
            val boot = Launcher.next() as AppCompatActivity
            assertEquals(DialogType.DIALOG_DELETE_USER_ACCOUNT_SUCCESS,
                boot.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().dialogType)
            assertFalse(synchronized(backend.state) { backend.state.users.containsKey(userId) })
            assertFalse(SignedInStart.graph().storageHelper.get().isLoggedIn())
        } finally {
            // the other tests sign in as the same user
            synchronized(backend.state) { backend.state.users[userId] = user }
        }
    }

    @Test
    fun aDeletionTheBackendRefusesShowsItsError() {
        val main = SignedInStart.home(backend)
        val userId = SignedInStart.graph().storageHelper.get().getUserId()!!
        // the user is still in an open order on the backend
        synchronized(backend.state) {
            // Adds an open order whose user list holds the signed-in user. The deletion is
            // expected to be refused because of it.
            backend.state.orders["order-open"] = OrderRec("order-open", "loc-soho", "TABLE").apply { users += OrderUserRec("ou-1", userId, true) }
        }
        try {
            val details = confirmDelete(main)
            // Filters by type rather than using `single()`, since the confirmation dialog may
            // still be among the children while the error appears.
            Launcher.settle { details.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().any { it.dialogType == DialogType.DIALOG_REST_ERROR } }
            val error = details.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single { it.dialogType == DialogType.DIALOG_REST_ERROR }
            // `startsWith` allows the backend's message to carry more text after this sentence.
            assertTrue(error.message.toString().startsWith("Please close your open order before you delete your account"))
            assertTrue(synchronized(backend.state) { backend.state.users.containsKey(userId) })
            assertTrue(SignedInStart.graph().storageHelper.get().isLoggedIn())
        } finally {
            // Removes the order so later tests do not find the user in an open order.
            synchronized(backend.state) { backend.state.orders.remove("order-open") }
        }
    }
}
