package app.onboarding

import app.start.Shown
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import app.activation.ActivationFragment
import app.dialogs.CustomDialogFragment
import app.signup.SecondaryCredentialFragment
import app.start.BackendTest
import app.start.Launcher
import com.elnono.otp_input.OTPInputView
import com.google.android.material.button.MaterialButton
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signup.SignUpFragment
import app.di.AppComponent
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import org.robolectric.RuntimeEnvironment
import stubs.ReferralRec
import stubs.ShadowFirebaseCrashlytics
import java.util.Date

/** Activation by code: the code the backend sent activates the new account; resend sends a new one. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest : BackendTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun seedBackend() {
            // the date of birth is not asked here (see SignUpTest), so the form creates the account
            backend.state.settings.getAsJsonObject("app").addProperty("ageRequestEnabled", false)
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
        assertEquals(emptyList<String>(), Shown.unlabelled(view))
        view.findViewById<EditText>(R.id.first_name_text).setText("Ada")
        view.findViewById<EditText>(R.id.last_name_text).setText("Lovelace")
        view.findViewById<EditText>(R.id.email_address_text).setText(email)
        view.findViewById<EditText>(R.id.password_text).setText("Password1!")
        view.findViewById<EditText>(R.id.repeat_password_text).setText("Password1!")
        view.findViewById<CompoundButton>(R.id.switch_data).isChecked = true
        Launcher.settle(300)
        view.findViewById<View>(R.id.sign_up_send_button).performClick()
        Launcher.settle(8000) { activity.codeScreen() != null }
        // the code screen shows its labels and the code's six boxes
        val code = activity.codeScreen()!!.requireView()
        assertEquals(emptyList<String>(), Shown.unlabelled(code))
        assertTrue(Shown.boxesInWindow(code.findViewById(R.id.otp)))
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
        // a referral code that reached the app through a link, claimed once the account is active
        val referer = backend.state.userByCredential("demo@example.com")!!
        val referral = ReferralRec("referral-1", 123456, referer.id, Date(), Date(System.currentTimeMillis() + 86_400_000))
        backend.state.referrals[referral.code] = referral
        graph().storageHelper.get().setRefCode("123456")
        val activity = signUp("ada@example.com")
        val user = backend.state.userByCredential("ada@example.com")!!
        activity.enterCode(backend.state.activationCodes.getValue(user.id))
        Launcher.settle(8000) { user.activated && activity.supportFragmentManager.fragments.any { it is SecondaryCredentialFragment } }
        assertTrue(user.activated)
        // the activation signed the user in, so the stored referral is claimed by the new user
        Launcher.settle { referral.refereeId != null }
        assertEquals(user.id, referral.refereeId)
        // the tenant takes a second credential, which is the next step; then the app starts signed in
        val second = activity.supportFragmentManager.fragments.filterIsInstance<SecondaryCredentialFragment>().single()
        assertEquals(emptyList<String>(), Shown.unlabelled(second.requireView()))
        // the address comes first, its repeat under it
        assertEquals(listOf("Email address", "Repeat your email address"),
            listOf(second.binding.subHeaderLayout, second.binding.credentialLayout).sortedBy { it.top }.map { it.hint.toString() })
        second.binding.credentialField.setText("ada.work@example.com")
        second.binding.subHeader.setText("ada.work@example.com")
        Launcher.settle(300)
        second.binding.continueButton.performClick()
        assertTrue(Launcher.next() is BootActivity)
        assertTrue(Launcher.next() is MainActivity)
        assertEquals(user.id, backend.state.userByCredential("ada.work@example.com")?.id)
        assertEquals(user.id, graph().storageHelper.get().getUserId())
    }

    private fun graph() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent

    @Test
    fun signingUpAgainResumesAnAccountLeftBeforeItsCode() {
        // the code screen is left unused, and the app opened again: the same address signed up brings the code screen back
        signUp("grace@example.com")
        val activity = signUp("grace@example.com")
        val user = backend.state.userByCredential("grace@example.com")!!
        activity.enterCode(backend.state.activationCodes.getValue(user.id))
        Launcher.settle(8000) { user.activated }
        assertTrue(user.activated)
    }

    @Test
    fun aWrongCodeIsRefused() {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        val activity = signUp("ada.b@example.com")
        val user = backend.state.userByCredential("ada.b@example.com")!!
        activity.enterCode(if (backend.state.activationCodes[user.id] == "000000") "111111" else "000000")
        val error = { activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull() }
        Launcher.settle(8000) { error() != null }
        assertEquals("Wrong activation code\n\nCode: INVALID_ACTIVATION_CODE", error()!!.message.toString())
        assertFalse(user.activated)
        assertFalse(graph().storageHelper.get().isLoggedIn())
    }

    @Test
    fun resendSendsANewCode() {
        val activity = signUp("alan@example.com")
        val user = backend.state.userByCredential("alan@example.com")!!
        // a code that the new one can be told from
        backend.state.activationCodes[user.id] = "stale"
        // its label reads on the screen
        val resend = activity.codeScreen()!!.requireView().findViewById<MaterialButton>(R.id.resend_button)
        assertTrue(resend.isShown && Shown.inWindow(resend))
        assertTrue("${Shown.labelContrast(resend)}", Shown.labelContrast(resend) >= 4.5)
        ShadowFirebaseCrashlytics.reports().exceptions.clear()
        resend.performClick()
        Launcher.settle(8000) { backend.state.activationCodes[user.id] != "stale" }
        assertNotEquals("stale", backend.state.activationCodes[user.id])
        // what follows the resend runs with no error, and the code screen stays for the new code
        Launcher.settle(1000)
        assertEquals(emptyList<String>(), ShadowFirebaseCrashlytics.reports().exceptions.map { it.toString() })
        assertTrue(activity.codeScreen()!!.requireView().findViewById<View>(R.id.otp).isShown)
    }
}
