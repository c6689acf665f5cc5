/*
 * Drives the app under Robolectric from its launcher to the welcome activity, then checks what the
 * onboarding fragment shows and which screen each of its buttons opens. Every test starts with the
 * companion's onboarding(), which seeds the backend, starts the launcher, takes the next activity
 * as the welcome screen and returns its one onboarding fragment. Each test then reads texts and
 * layout from that fragment's views, or clicks one button and checks the activity started next,
 * through Launcher.next() or the application shadow's queue of started intents.
 */
package app.onboarding

import app.start.Shown
import android.view.View
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.login.main.LoginActivity
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import app.start.BackendTest
import app.start.Launcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The welcome screen's onboarding buttons, each opening its next screen. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest : BackendTest() {
    companion object {
        /** From the launcher to the welcome screen's onboarding fragment. */
        fun onboarding(): OnboardingFragment {
            // Seeds the backend's app versions before Launcher.start(), so the launch runs against
            // these values.
            backend.setAppVersions("1.0.0", "1.0.0")
            Launcher.start()
            val welcome = Launcher.next() as WelcomeActivity
            // single() throws if the welcome activity holds no onboarding fragment or more than
            // one, so a test fails here rather than acting on the wrong fragment.
            return welcome.supportFragmentManager.fragments.filterIsInstance<OnboardingFragment>().single()
        }
    }

    @Test
    fun theWelcomeShowsNoTagAsItsTitle() {
        val fragment = onboarding()
        val shown = Shown.texts(fragment.requireActivity().window.decorView)
        assertTrue(shown.contains(fragment.getString(R.string.create_your_account)))
        // The fragment's own tag must not appear among the window's texts, while the
        // create-account string resource must.
        assertFalse(shown.contains(fragment.fragmentTag))
    }

    @Test
    fun theTenantsSettingsShowAllFourButtonsInsideTheWindow() {
        val fragment = onboarding()
        val root = fragment.requireView()
        // the card slides in and comes to rest with only its spacer below the screen
        Launcher.settle(5000) { root.translationY == fragment.binding.spacer.height.toFloat() }
        // Checked only after the settle above, because positions taken mid-slide would differ;
        // each of the four buttons must be both VISIBLE and lie inside the window.
        for (id in listOf(R.id.google_sign_in, R.id.sign_up, R.id.log_in, R.id.skip)) {
            val button = root.findViewById<View>(id)
            assertEquals(View.VISIBLE, button.visibility)
            assertTrue(Shown.inWindow(button))
        }
    }

    @Test
    fun signUpOpensSignUp() {
        onboarding().requireView().findViewById<View>(R.id.sign_up).performClick()
        // the sign-up screen's own steps are SignUpTest's; here the button starts it
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // component!! fails the test if the started intent names no component.
        assertEquals(SignUpActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun logInOpensLogIn() {
        onboarding().requireView().findViewById<View>(R.id.log_in).performClick()
        assertTrue(Launcher.next() is LoginActivity)
    }

    @Test
    fun skipOpensMainAndClosesWelcome() {
        val fragment = onboarding()
        fragment.requireView().findViewById<View>(R.id.skip).performClick()
        // The welcome activity is checked as finishing before the next activity is taken, so one
        // click must both close welcome and start main.
        assertTrue(fragment.requireActivity().isFinishing)
        assertTrue(Launcher.next() is MainActivity)
    }
}
