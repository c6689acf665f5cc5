package app.onboarding

import android.content.Intent
import app.di.AppComponent
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.login2.EmailCredential
import app.passwordreset.ResetPasswordFragment
import app.start.BackendTest
import app.start.Launcher
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.auth.reset.main.ResetPassActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import dagger.hilt.android.EntryPointAccessors
import entrypoint.AppEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reset password (A10): the reset code is requested for the credential, then a new password is set with it. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest : BackendTest() {
    companion object {
        private const val EMAIL = "demo@example.com"
    }

    private fun graph() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), AppEntryPoint::class.java) as AppComponent

    /**
     * Starts the app to welcome and opens the reset for [EMAIL]. No screen of the tree starts
     * ResetPassActivity (the tree's log-in code has no forgotten-password link), so it is opened
     * as a starter would, with the credential; the screen then requests the reset code.
     */
    private fun openReset(): ResetPasswordFragment {
        backend.setAppVersions("1.0.0", "1.0.0")
        Launcher.start()
        val welcome = Launcher.next() as WelcomeActivity
        welcome.startActivity(Intent(welcome, ResetPassActivity::class.java).putExtra("credential", EmailCredential(EMAIL)))
        val reset = Launcher.next() as ResetPassActivity
        Launcher.settle { backend.state.resetTokens.containsKey(EMAIL) }
        assertTrue(backend.state.resetTokens.containsKey(EMAIL))
        return reset.supportFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().single()
    }

    /** The 6-digit code the backend sent to [EMAIL]. */
    private fun sentCode() = backend.state.resetTokens.getValue(EMAIL)

    @Test
    fun theResetCodeAndANewPasswordSetThePasswordAndLogTheUserIn() {
        val screen = openReset()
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
    }

    @Test
    fun anEmptyNewPasswordIsReportedAndNothingIsSent() {
        val before = backend.state.userByCredential(EMAIL)!!.password
        val screen = openReset()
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
