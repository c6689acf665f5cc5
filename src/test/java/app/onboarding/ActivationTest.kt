package app.onboarding

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import app.activation.ActivationFragment
import app.signup.SecondaryCredentialFragment
import app.start.Launcher
import com.elnono.otp_input.OTPInputView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signup.SignUpFragment
import stubs.StandInBackend

/** Activation by code (A6): the code the backend sent activates the new account; resend sends a new one. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("pepper.base_url", backend.url)
            // the date of birth is not asked here (see SignUpTest), so the form creates the account
            backend.state.settings.getAsJsonObject("app").addProperty("ageRequestEnabled", false)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty("pepper.base_url")
            backend.shutdown()
        }
    }

    /** Signs up [email] through the welcome screen and the form, and returns on the code screen. */
    private fun signUp(email: String): SignUpActivity {
        backend.setAppVersions("1.0.0", "1.0.0")
        Launcher.start()
        val welcome = Launcher.next() as WelcomeActivity
        welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
            .requireView().findViewById<View>(R.id.sign_up).performClick()
        val activity = Launcher.next() as SignUpActivity
        val view = activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single().requireView()
        view.findViewById<EditText>(R.id.first_name_text).setText("Ada")
        view.findViewById<EditText>(R.id.last_name_text).setText("Lovelace")
        view.findViewById<EditText>(R.id.email_address_text).setText(email)
        view.findViewById<EditText>(R.id.password_text).setText("Password1!")
        view.findViewById<EditText>(R.id.repeat_password_text).setText("Password1!")
        view.findViewById<CompoundButton>(R.id.switch_data).isChecked = true
        Launcher.settle(300)
        view.findViewById<View>(R.id.sign_up_send_button).performClick()
        Launcher.settle(8000) { activity.codeScreen() != null }
        return activity
    }

    private fun SignUpActivity.codeScreen() = supportFragmentManager.fragments.filterIsInstance<ActivationFragment>().firstOrNull()

    private fun SignUpActivity.enterCode(code: String) {
        val view = codeScreen()!!.requireView()
        view.findViewById<OTPInputView>(R.id.otp).setText(code)
        view.findViewById<View>(R.id.confirm_button).performClick()
    }

    @Test
    fun theSentCodeActivatesTheAccount() {
        val activity = signUp("ada@example.com")
        val user = backend.state.userByCredential("ada@example.com")!!
        activity.enterCode(backend.state.activationCodes.getValue(user.id))
        Launcher.settle(8000) { user.activated && activity.supportFragmentManager.fragments.any { it is SecondaryCredentialFragment } }
        assertTrue(user.activated)
        // the tenant takes a second credential, which is the next step
        assertTrue(activity.supportFragmentManager.fragments.any { it is SecondaryCredentialFragment })
    }

    @Test
    fun resendSendsANewCode() {
        val activity = signUp("alan@example.com")
        val user = backend.state.userByCredential("alan@example.com")!!
        // a code that the new one can be told from
        backend.state.activationCodes[user.id] = "stale"
        activity.codeScreen()!!.requireView().findViewById<View>(R.id.resend_button).performClick()
        Launcher.settle(8000) { backend.state.activationCodes[user.id] != "stale" }
        assertNotEquals("stale", backend.state.activationCodes[user.id])
    }
}
