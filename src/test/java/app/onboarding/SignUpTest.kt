/*
 * Runs the sign-up form from the welcome screen's sign-up button against the test backend.
 * openSignUp launches the app and opens SignUpActivity, fill enters a complete form with a last
 * name that can be overridden, and send taps the send button. askForDob writes the tenant's
 * "ageRequestEnabled" setting. Tests that turn it off restore it to true in a finally block, since
 * the seeded tenant asks for it. The tests check for an ActivationFragment for a created account,
 * the date step and its BottomSheet before any account exists, the server's message for a
 * credential in use, and focus moving to the first invalid field.
 */
package app.onboarding

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.activation.ActivationFragment
import app.dialogs.CustomDialogFragment
import app.enrollment.dob.BottomSheet
import app.start.BackendTest
import app.start.Launcher
import app.start.Shown
import auth.signup.state.SignUpDateStep
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signup.SignUpFragment

/** The sign-up form: opened from the welcome screen's sign-up button, sent to the backend. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest : BackendTest() {
    /** Whether the tenant asks for the date of birth at sign-up (the seed's tenant does). */
    private fun askForDob(ask: Boolean) {
        // Requires the seeded settings to hold an "app" object; only that object's flag is
        // changed.
        backend.state.settings.getAsJsonObject("app").addProperty("ageRequestEnabled", ask)
    }

    /** From the launcher to the sign-up form, through the welcome screen's sign-up button. */
    private fun openSignUp(): SignUpActivity {
        backend.setAppVersions("1.0.0", "1.0.0")
        Launcher.start()
        val welcome = Launcher.next() as WelcomeActivity
        val fragment = welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
        fragment.requireView().findViewById<View>(R.id.sign_up).performClick()
        return Launcher.next() as SignUpActivity
    }

    /**
     * single() fails the test unless exactly one SignUpFragment is shown.
     */
    private fun SignUpActivity.form() = supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single()

    private fun SignUpActivity.fill(email: String, lastName: String = "Lovelace") {
        val view = form().requireView()
        view.findViewById<EditText>(R.id.first_name_text).setText("Ada")
        view.findViewById<EditText>(R.id.last_name_text).setText(lastName)
        view.findViewById<EditText>(R.id.email_address_text).setText(email)
        view.findViewById<EditText>(R.id.password_text).setText("Password1!")
        view.findViewById<EditText>(R.id.repeat_password_text).setText("Password1!")
        view.findViewById<CompoundButton>(R.id.switch_data).isChecked = true
        // Lets the work queued by the edits and the switch run before the form is read or sent.
        Launcher.settle(300)
    }

    private fun SignUpActivity.send() {
        form().requireView().findViewById<View>(R.id.sign_up_send_button).performClick()
    }

    @Test
    fun aFilledFormCreatesTheAccountAndAsksForTheCode() {
        askForDob(false)
        // The finally block restores the flag even when an assertion fails, so later tests see the
        // seeded tenant.
        try {
            val activity = openSignUp()
            activity.fill("ada@example.com")
            activity.send()
            // Waits up to 8000 ms for the activation step, which follows a created account.
            Launcher.settle(8000) { activity.supportFragmentManager.fragments.any { it is ActivationFragment } }
            val user = backend.state.userByCredential("ada@example.com")!!
            assertEquals("Ada", user.firstName)
            assertEquals("Lovelace", user.lastName)
            // The account exists but stays inactive until the activation code is entered.
            assertFalse(user.activated)
            assertTrue(activity.supportFragmentManager.fragments.any { it is ActivationFragment })
        } finally {
            askForDob(true)
        }
    }

    @Test
    fun aTenantThatAsksTheAgeGetsTheDateOfBirthFirst() {
        val activity = openSignUp()
        activity.fill("grace@example.com")
        activity.send()
        Launcher.settle(8000) { activity.supportFragmentManager.fragments.any { it is BottomSheet } }
        // With the flag on, the send moves to SignUpDateStep instead of creating the account.
        assertTrue(activity.currentStep is SignUpDateStep)
        assertTrue(activity.supportFragmentManager.fragments.any { it is BottomSheet })
        // no account without the date
        assertNull(backend.state.userByCredential("grace@example.com"))
    }

    @Test
    fun anExistingAccountIsRefusedWithTheServersMessage() {
        // Clears the shared dialog list so that the error dialog below is the only entry.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        askForDob(false)
        try {
            val activity = openSignUp()
            activity.fill("demo@example.com")
            activity.send()
            // In this flow the error dialog sits in the activity's fragment manager, not in a
            // child manager.
            val error = { activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull() }
            Launcher.settle(8000) { error() != null }
            assertEquals("demo@example.com is already registered\n\nCode: CREDENTIAL_IN_USE", error()!!.message.toString())
            assertFalse(activity.supportFragmentManager.fragments.any { it is ActivationFragment })
            // Exactly one user still holds the credential, so no duplicate account was created.
            assertEquals(1, backend.state.users.values.count { it.cred("demo@example.com") != null })
        } finally {
            askForDob(true)
        }
    }

    @Test
    fun theFirstInvalidFieldIsReported() {
        val activity = openSignUp()
        // An empty last name is the only invalid field, so it is the one the helper must point at.
        activity.fill("ada.b@example.com", lastName = "")
        val view = activity.form().requireView()
        // the bar reads the screen's title alone, and the legal notice shows once
        assertEquals(listOf("Sign up"), Shown.texts(activity.findViewById(R.id.toolbar)))
        assertEquals(1, Shown.texts(view).count { "Terms of Use" in it })
        // the form is invalid, so the helper over the button is shown, and a tap on it points at
        // the first field that fails
        assertTrue(view.findViewById<View>(R.id.submit_helper).visibility == View.VISIBLE)
        assertEquals("Show what's missing", view.findViewById<TextView>(R.id.terms_btn_text_view).text.toString())
        view.findViewById<View>(R.id.terms_btn_text_view).performClick()
        Launcher.settle(300)
        // The tap on the helper moves focus to the last-name field.
        assertTrue(view.findViewById<View>(R.id.last_name_text).hasFocus())
    }
}
