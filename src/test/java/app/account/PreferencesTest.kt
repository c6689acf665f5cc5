/*
 * Exercises the preferences screen, reached through the account hub, against the test backend. It
 * covers the marketing switch with its confirmation or error dialog, the intent that opens the
 * system's notification settings, and the default tip chosen in the tip dialog. The backend's
 * state is shared by all tests, so each test that changes a user either resets it in finally or
 * first sets the value it needs. The class-level seed removes two tenant settings once, so the tip
 * row is visible in every test. Dialogs are found among the screen's child fragments, and the
 * static open-dialog set is emptied before each test.
 */
package app.account

import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.preferences2.PreferencesFragment
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.dorvono.peppersdk.model.users.Tip
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payments.PaymentScheme
import stubs.UserRec
import tips.TipAmountDialog

/** U5 preferences: the marketing opt-in, the system's notification settings and the default tip. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest : BackendTest() {

    companion object {
        /** The tip row shows only while the tenant sets no per-scenario tipping (the general tipping applies). */
        @BeforeClass @JvmStatic
        fun seedBackend() = synchronized(backend.state) {
            backend.state.settings.remove("tippingPayAtTableEnabled")
            backend.state.settings.remove("tippingPayAtTable")
            // Without this Unit, the expression body would return whatever the last remove
            // returned, and JUnit only runs a @BeforeClass method declared void.
            Unit
        }
    }

    @Before
    fun noDialogOpen() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /**
     * Reads the demo user's record under the backend lock; callers that change a field wrap that
     * change in their own lock as well.
     */
    private fun demo() = synchronized(backend.state) { backend.state.users.getValue("user-demo") }

    /** Home, the account hub through the navigator, then its "Preferences" row. */
    private fun preferences(main: MainActivity): PreferencesFragment = AccountTest.section(main, 2)

    /** The "Preferences" row of the hub that is showing again. */
    private fun fromHub(main: MainActivity): PreferencesFragment {
        // hub is assigned inside the settle lambda. The lambda returns false until exactly one
        // AccountFragment is attached, since singleOrNull gives null both for none and for two;
        // only then does it wait for that hub to be resumed.
        lateinit var hub: AccountFragment
        Launcher.settle {
            hub = main.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().singleOrNull() ?: return@settle false
            hub.isResumed
        }
        // The found hub is passed in, so the "Preferences" row is opened from the hub that is
        // showing now rather than from home.
        return AccountTest.section(main, 2, hub)
    }

    private fun dialogs(screen: PreferencesFragment) = screen.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>()

    @Test
    fun theMarketingSwitchReachesTheBackend() {
        // marketing starts false so that the click turns it on. The finally sets it back to true,
        // which aRefusedMarketingUpdatePutsTheSwitchBack expects as its starting state.
        synchronized(backend.state) { demo().marketing = false }
        try {
            val screen = preferences(SignedInStart.home(backend))
            assertFalse(screen.binding.marketingSwitch.isChecked)
            screen.binding.marketingSwitch.performClick()
            Launcher.settle { dialogs(screen).isNotEmpty() }
            // The dialog's arrival marks the end of the update's round trip, so the backend value
            // is checked only after it.
            assertTrue(synchronized(backend.state) { demo().marketing })
            assertTrue(screen.binding.marketingSwitch.isChecked)
            assertEquals(DialogType.DIALOG_MARKETING_PREFS_ON, dialogs(screen).single().dialogType)
        } finally {
            synchronized(backend.state) { demo().marketing = true }
        }
    }

    @Test
    fun aRefusedMarketingUpdatePutsTheSwitchBack() {
        val screen = preferences(SignedInStart.home(backend))
        assertTrue(screen.binding.marketingSwitch.isChecked)
        // The stored session token is the key the backend maps to a user, so pointing it at
        // another account makes this session act for that account.
        val token = SignedInStart.graph().storageHelper.get().preferences.getString("pepper_token", null)!!
        // the session now belongs to another account, so the backend refuses to change this one
        synchronized(backend.state) { backend.state.users["user-other"] = UserRec("user-other"); backend.state.tokens[token] = "user-other" }
        try {
            screen.binding.marketingSwitch.performClick()
            // the switch is put back through the stored user's flow, which can reach it after the dialog shows
            Launcher.settle { dialogs(screen).isNotEmpty() && screen.binding.marketingSwitch.isChecked }
            assertEquals(DialogType.DIALOG_REST_ERROR, dialogs(screen).single().dialogType)
            assertTrue(screen.binding.marketingSwitch.isChecked)
            // The demo user's flag is untouched, so the refused update changed nothing on the
            // backend.
            assertTrue(synchronized(backend.state) { demo().marketing })
        } finally {
            // Maps the token back to the demo user and drops the extra account, so later tests in
            // the class run as the demo user again.
            synchronized(backend.state) { backend.state.tokens[token] = "user-demo"; backend.state.users.remove("user-other") }
        }
    }

    @Test
    fun notificationSettingsOpenTheSystemScreen() {
        val main = SignedInStart.home(backend)
        preferences(main).binding.notificationSettingsText.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        // The extra names this app's own package, so the system screen opened is the notification
        // settings of this app.
        assertEquals(main.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** The tip row, then the tip dialog's fourth amount (the tenant's tips are 0, 10, 12.5 and 15 per cent). */
    private fun pickFifteenPerCent(screen: PreferencesFragment) {
        // The row is visible only because seedBackend removed the per-scenario tipping settings.
        assertEquals(View.VISIBLE, screen.binding.tipLayout.visibility)
        screen.binding.tipLayout.performClick()
        lateinit var picker: TipAmountDialog
        Launcher.settle {
            picker = screen.childFragmentManager.fragments.filterIsInstance<TipAmountDialog>().singleOrNull() ?: return@settle false
            picker.view != null
        }
        // The picker's value is a zero-based index into the tenant's amounts: 0 gives 0%, 1 gives
        // 10%, 2 gives 12.5% and 3 gives 15%.
        picker.requireView().findViewById<ExtendedNumberPicker>(R.id.default_tip_amount).value = 3
        picker.requireView().findViewById<View>(R.id.submit_button).performClick()
    }

    private val fifteenPerCent = Tip(PaymentScheme.PERCENT, 15.0)

    @Test
    fun theDefaultTipIsSavedAndShownAgain() {
        // Clearing the saved tip makes the row show the not-set text, and it makes 15 per cent a
        // change that asks for confirmation.
        synchronized(backend.state) { demo().defaultTip = null }
        val main = SignedInStart.home(backend)
        val screen = preferences(main)
        // the screen's bar names it and leads back; the tip row says that no tip is set
        assertEquals(main.getString(R.string.settings_preferences_title), main.findViewById<TextView>(R.id.titleView).text.toString())
        assertTrue(main.findViewById<View>(R.id.toolbar).isShown)
        assertEquals(main.getString(R.string.preferences_tip_not_set), screen.binding.tipValueText.text.toString())
        pickFifteenPerCent(screen)
        Launcher.settle { dialogs(screen).isNotEmpty() }
        val confirm = dialogs(screen).single()
        assertEquals(DialogType.DIALOG_CONFIRM_DEFAULT_TIP, confirm.dialogType)
        // The message is checked against the tip manager's own formatting, so the test does not
        // depend on how a percentage is written.
        assertTrue(confirm.message.toString().contains(screen.tipManager.formatTip(fifteenPerCent)))
        confirm.binding.buttonOne.performClick()
        // The confirm button sends the tip; the wait on the backend value shows the round trip
        // finished before the assertion.
        Launcher.settle { synchronized(backend.state) { demo().defaultTip } == fifteenPerCent }
        assertEquals(fifteenPerCent, synchronized(backend.state) { demo().defaultTip })

        // The toolbar's back button is its single ImageButton; single() fails if the bar holds
        // none or more than one.
        main.findViewById<Toolbar>(R.id.toolbar).allViews.filterIsInstance<ImageButton>().single().performClick()
        val again = fromHub(main)
        // The reopened screen reads the tip back, which shows the tip was kept and not only held
        // by the old screen.
        assertEquals(again.tipManager.formatTip(fifteenPerCent), again.binding.tipValueText.text.toString())
    }

    @Test
    fun theSameDefaultTipIsNotSavedAgain() {
        // With 15 per cent already saved, picking it again is no change.
        synchronized(backend.state) { demo().defaultTip = fifteenPerCent }
        val screen = preferences(SignedInStart.home(backend))
        pickFifteenPerCent(screen)
        Launcher.settle(1000)
        // A second of settling with no dialog means no confirmation was asked for, so nothing was
        // sent to the backend.
        assertTrue(dialogs(screen).isEmpty())
    }
}
