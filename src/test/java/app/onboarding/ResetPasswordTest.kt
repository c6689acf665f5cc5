package app.onboarding

import app.start.Shown
import android.view.View
import android.widget.EditText
import app.di.AppComponent
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.login.LoginFragment
import app.passwordreset.ResetPasswordFragment
import app.start.BackendTest
import app.start.Launcher
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import forgotpassword.ForgotPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reset password: the reset code is requested for the credential, then a new password is set with it. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : BackendTest() {
    companion object {
        private const val EMAIL = "demo@example.com"
    }

    private fun graph() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent

    /**
     * Opens the reset from the log-in screen's "Forgot password?" link, with [typed] in its
     * credential field: the reset's first step shows it, and with none the user enters [EMAIL]
     * there. Going on requests the reset code.
     */
    private fun openReset(typed: String): ResetPasswordFragment {
        val form = LoginTest.openLogin().supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().requireView()
        form.findViewById<EditText>(R.id.credential_edit).setText(typed)
        form.findViewById<View>(R.id.forgot_password).performClick()
        val reset = Launcher.next() as ResetPassActivity
        val step = reset.supportFragmentManager.fragments.filterIsInstance<ForgotPasswordFragment>().single().requireView()
        assertEquals(emptyList<String>(), Shown.unlabelled(step))
        val credential = step.findViewById<EditText>(R.id.credential_edit)
        assertEquals(typed, credential.text.toString())
        if (typed.isEmpty()) credential.setText(EMAIL)
        step.findViewById<View>(R.id.continue_button).performClick()
        Launcher.settle { backend.state.resetTokens.containsKey(EMAIL) }
        assertTrue(backend.state.resetTokens.containsKey(EMAIL))
        val screen = reset.supportFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().single()
        // the screen shows its labels and the code's six boxes, and no tag for a title
        assertEquals(emptyList<String>(), Shown.unlabelled(screen.requireView()))
        assertTrue(Shown.boxesInWindow(screen.binding.otpInput))
        assertFalse(Shown.texts(reset.window.decorView).contains(screen.fragmentTag))
        return screen
    }

    /** The 6-digit code the backend sent to [EMAIL]. */
    private fun sentCode() = backend.state.resetTokens.getValue(EMAIL)

    @Test
    fun theResetCodeAndANewPasswordSetThePasswordAndEnterHomeSignedIn() {
        val screen = openReset(EMAIL)
        val reset = screen.requireActivity()
        screen.binding.otpInput.setText(sentCode())
        screen.binding.passwordInput.setText("Changed2!")
        screen.binding.submitButton.performClick()
        val storage = graph().storageHelper.get()
        Launcher.settle { storage.isLoggedIn() }

        val user = backend.state.userByCredential(EMAIL)!!
        assertEquals("Changed2!", user.password)
        assertFalse(backend.state.resetTokens.containsKey(EMAIL))
        assertTrue(storage.isLoggedIn())
        assertEquals(user.id, storage.preferences.getString("pepper_userid", null))
        // the reset screen closes and the app goes on, as a log in does: boot, then home
        assertTrue(reset.isFinishing)
        assertTrue(Launcher.next() is BootActivity)
        assertTrue(Launcher.next() is MainActivity)
    }

    @Test
    fun anEmptyNewPasswordIsReportedAndNothingIsSent() {
        val before = backend.state.userByCredential(EMAIL)!!.password
        val screen = openReset("")
        screen.binding.otpInput.setText(sentCode())
        screen.binding.submitButton.performClick()
        Launcher.settle(500)

        val dialog = screen.childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertEquals(DialogType.DIALOG_FORM_INCOMPLETE, dialog.dialogType)
        assertEquals(screen.getString(R.string.error_password_empty), dialog.message.toString())
        assertEquals(before, backend.state.userByCredential(EMAIL)!!.password)
        assertTrue(backend.state.resetTokens.containsKey(EMAIL))
    }
}
