/*
 * Drives the log-in screen from the welcome button: the password log-in, and the verified log-in
 * with a one-time code that the "iam" setting switches on. openLogin is in the companion so that
 * other tests can open the same screen. logIn fills the form and waits for the activity to finish.
 * openVerifiedLogin turns the setting on, requests a code and returns the code step. verify then
 * enters a code and a password, and waits for either a finish or a dialog. The @Before and @After
 * methods reset the shared dialog list and the setting, so each test starts from a plain password
 * log-in. Results are read from the stored preferences, backend.state and the dialog in the
 * fragment's child manager.
 */
package app.onboarding

import app.start.Shown
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.dispatch3.VerifiedLoginFragment
import app.di.AppComponent
import app.login.LoginFragment
import app.start.BackendTest
import app.start.Launcher
import com.elnono.otp_input.OTPInputView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.google.gson.JsonObject
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.MAX_LOGIN_TRIES

/** A8 password log in and A9 verified (one-time code) log in, from the welcome screen's log-in button. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : BackendTest() {
    /** Each test is a fresh start of the app: no dialog is open yet. */
    @Before
    fun noDialogOpen() {
        // openDialogs outlives a single test, so entries left by an earlier test are cleared while
        // the list is locked.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    @After
    fun backToPasswordLogIn() {
        // Removes the verified-log-in switch under the same lock that openVerifiedLogin takes when
        // it writes it.
        synchronized(backend.state) { backend.state.settings.remove("iam") }
    }

    companion object {
        /** Launcher → welcome → log in: the log-in screen. */
        fun openLogin(): LoginActivity {
            // Reaches the welcome screen through WelcomeTest.onboarding and taps its log-in
            // button.
            WelcomeTest.onboarding().requireView().findViewById<View>(R.id.log_in).performClick()
            val login = Launcher.next() as LoginActivity
            assertEquals(emptyList<String>(), Shown.unlabelled(login.supportFragmentManager.fragments.first().requireView()))
            return login
        }
    }

    /**
     * first() assumes that the form is the first fragment the screen added.
     */
    private fun fragmentOf(activity: AppCompatActivity) = activity.supportFragmentManager.fragments.first()

    private fun dialogOf(fragment: androidx.fragment.app.Fragment): CustomDialogFragment {
        return fragment.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
    }

    private fun logIn(credential: String, password: String): Pair<LoginActivity, LoginFragment> {
        val activity = openLogin()
        val form = fragmentOf(activity) as LoginFragment
        val root = form.requireView()
        root.findViewById<EditText>(R.id.credential_edit).setText(credential)
        root.findViewById<EditText>(R.id.password_edit).setText(password)
        root.findViewById<View>(R.id.login_button).performClick()
        // A successful log-in finishes the activity. A refused one leaves it open, so the wait
        // ends without it and the callers check the dialog.
        Launcher.settle { activity.isFinishing }
        return activity to form
    }

    private fun storedPreferences() = (EntryPointAccessors.fromApplication(
        RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent).storageHelper.get().preferences

    /** The app goes on from a closed log-in screen through boot to home. */
    private fun entersHome() {
        assertTrue(Launcher.next() is BootActivity)
        assertTrue(Launcher.next() is MainActivity)
    }

    @Test
    fun aPasswordLogInStoresTheSessionAndEntersHome() {
        val (activity, _) = logIn("demo@example.com", "Password1!")
        assertTrue(activity.isFinishing)
        val user = backend.state.userByCredential("demo@example.com")!!
        val prefs = storedPreferences()
        assertTrue(prefs.getBoolean("pepper_logged_in", false))
        assertEquals(user.id, prefs.getString("pepper_userid", null))
        // backend.state.tokens maps a session token to a user id, so the stored token must map to
        // the stored user.
        assertEquals(user.id, backend.state.tokens[prefs.getString("pepper_token", null)])
        entersHome()
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersMessage() {
        val (activity, form) = logIn("demo@example.com", "wrong")
        assertFalse(activity.isFinishing)
        assertFalse(storedPreferences().getBoolean("pepper_logged_in", false))
        // The shown text is the server's message, a blank line, then "Code: " and the error code.
        assertEquals("Wrong credential or password\n\nCode: InvalidCredentials", dialogOf(form).message.toString())
    }

    @Test
    fun anEmptyPasswordAsksForTheForm() {
        val (activity, form) = logIn("demo@example.com", "")
        assertFalse(activity.isFinishing)
        assertEquals(DialogType.DIALOG_FORM_INCOMPLETE, dialogOf(form).dialogType)
    }

    /** The tenant's sign-in level 2 logs in with a one-time code sent to the credential. */
    private fun openVerifiedLogin(): Pair<LoginActivity, VerifiedLoginFragment> {
        synchronized(backend.state) {
            // Setting appUserAuth to VERIFY_PASSWORD makes the tenant ask for a code; it is
            // written under the lock because the backend reads the same state.
            backend.state.settings.add("iam", JsonObject().apply { addProperty("appUserAuth", "VERIFY_PASSWORD") })
        }
        val activity = openLogin()
        val form = fragmentOf(activity) as LoginFragment
        form.requireView().findViewById<EditText>(R.id.credential_edit).setText("demo@example.com")
        // Only the credential is entered, and the click requests a code. The wait ends once the
        // backend holds one in loginCodes.
        form.requireView().findViewById<View>(R.id.login_button).performClick()
        Launcher.settle { backend.state.loginCodes.isNotEmpty() }
        val verified = activity.supportFragmentManager.fragments.filterIsInstance<VerifiedLoginFragment>().single()
        // the step shows its labels and the code's six boxes: it says where the code went, and the
        // code's label stands over its boxes
        assertEquals(emptyList<String>(), Shown.unlabelled(verified.requireView()))
        // take(2) checks the first two texts in their order: the message first, then the label
        // over the boxes.
        assertEquals(listOf("We sent a code to demo@example.com. Enter it with your password.", "Code"), Shown.texts(verified.requireView()).take(2))
        assertTrue(Shown.boxesInWindow(verified.requireView().findViewById(R.id.otp_input)))
        return activity to verified
    }

    /** Enters the password and the code; a complete code verifies by itself, else the button does. */
    private fun verify(activity: LoginActivity, fragment: VerifiedLoginFragment, code: String, password: String) {
        val root = fragment.requireView()
        root.findViewById<EditText>(R.id.input_edit).setText(password)
        root.findViewById<OTPInputView>(R.id.otp_input).setText(code)
        // The code step counts as answered once the activity finishes (success) or a child dialog
        // appears (refusal).
        val answered = { activity.isFinishing || fragment.childFragmentManager.fragments.isNotEmpty() }
        // A complete code may verify by itself within this wait. If it does not, the button is
        // tapped, and the second wait runs until an answer arrives.
        Launcher.settle(1000, answered)
        if (!answered()) root.findViewById<View>(R.id.verify_button).performClick()
        Launcher.settle(done = answered)
    }

    @Test
    fun aVerifiedLogInWithTheSentCodeEntersHomeSignedIn() {
        val (activity, verified) = openVerifiedLogin()
        val code = backend.state.loginCodes["demo@example.com"]!!
        verify(activity, verified, code, "Password1!")
        assertTrue(activity.isFinishing)
        assertTrue(storedPreferences().getBoolean("pepper_logged_in", false))
        // A code that has been used is removed from loginCodes.
        assertTrue(backend.state.loginCodes.isEmpty())
        entersHome()
    }

    @Test
    fun aWrongCodeIsRefusedAsWrongCredentials() {
        val (activity, verified) = openVerifiedLogin()
        val code = backend.state.loginCodes["demo@example.com"]!!
        // The wrong code always differs from the sent one: 111111 if the sent code is 000000, else
        // 000000.
        verify(activity, verified, if (code == "000000") "111111" else "000000", "Password1!")
        assertFalse(activity.isFinishing)
        assertFalse(storedPreferences().getBoolean("pepper_logged_in", false))
        // A wrong code shows the app's own credentials text rather than the server's message.
        assertEquals(activity.getString(R.string.failed_login_credentials), dialogOf(verified).message.toString())
    }

    @Test
    fun tooManyWrongCodesAreRefusedWithTheServersMessage() {
        val (activity, verified) = openVerifiedLogin()
        // the code was already tried wrongly as often as the backend allows
        backend.state.loginTries["demo@example.com"] = MAX_LOGIN_TRIES
        verify(activity, verified, backend.state.loginCodes["demo@example.com"]!!, "Password1!")
        assertFalse(activity.isFinishing)
        assertEquals("Too many attempts, request a new code\n\nCode: TOO_MANY_ATTEMPTS", dialogOf(verified).message.toString())
    }

    @Test
    fun aVerifiedLogInWithoutThePasswordIsNotSent() {
        val (activity, verified) = openVerifiedLogin()
        val code = backend.state.loginCodes["demo@example.com"]!!
        verify(activity, verified, code, "")
        assertFalse(activity.isFinishing)
        // The empty password leads to the generic error, and the check below shows that the code
        // was not used.
        assertEquals(activity.getString(R.string.error_generic), dialogOf(verified).message.toString())
        // the code was never sent, so it is still unused
        assertEquals(code, backend.state.loginCodes["demo@example.com"])
    }
}
