package app.onboarding

import app.start.Shown
import app.account.AccountTest
import app.callbacks.AddSecondaryCredentialFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import app.userdetails.UserDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding and verifying a secondary credential: an e-mail address from the user details' add button, its code from the backend. */
@RunWith(RobolectricTestRunner::class)
class SecondaryCredentialTest : BackendTest() {
    private val user get() = backend.state.userByCredential("demo@example.com")!!

    /** Starts signed in as the demo user, opens My details from the account hub and taps its add button. */
    private fun openSheet(): AddSecondaryCredentialFragment {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        val main = SignedInStart.home(backend)
        AccountTest.section<UserDetailsFragment>(main, 0).binding.addSecondaryCredentialBtn.performClick()
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<AddSecondaryCredentialFragment>().firstOrNull() }
        Launcher.settle { sheet()?.isResumed == true }
        return sheet()!!.also {
            // the credential step: its field and button carry their words, its text says what comes, and no code step or resend shows
            assertEquals(emptyList<String>(), Shown.unlabelled(it.requireView()))
            assertTrue(it.binding().credentialInput.isShown)
            assertEquals("We'll send you a code to confirm.", it.binding().step1Text.text.toString())
            assertFalse(it.binding().otpInput.isShown || it.binding().resendButton.isShown)
        }
    }

    private fun AddSecondaryCredentialFragment.request(credential: String) {
        binding().credentialInput.setText(credential)
        binding().submitButton.performClick()
        Launcher.settle(15_000) { binding().otpInput.isShown || errorDialog() != null }
    }

    /** The code step that a requested code leads to: the six boxes and the buttons in the window, each button with its word. */
    private fun AddSecondaryCredentialFragment.codeStepShown() {
        assertFalse(binding().credentialInput.isShown)
        assertTrue(Shown.boxesInWindow(binding().otpInput))
        assertTrue(Shown.inWindow(binding().step2Button) && Shown.inWindow(binding().resendButton))
        assertEquals(emptyList<String>(), Shown.unlabelled(requireView()))
    }

    private fun AddSecondaryCredentialFragment.errorDialog() =
        childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull { it.dialogType == DialogType.DIALOG_REST_ERROR }

    @Test
    fun theSentCodeVerifiesTheAddedEmail() {
        val sheet = openSheet()
        sheet.request("dana.work@example.com")
        sheet.codeStepShown()
        val email = user.credentials.single { it.value == "dana.work@example.com" }
        assertEquals("EMAIL", email.provider)
        // the code is typed at once, within the resend countdown; its sixth digit sends it, and OK,
        // tapped as soon as it answers, sends it no more
        sheet.binding().otpInput.setText(backend.state.verificationCodes.getValue(email.id))
        Launcher.settle(15_000) { sheet.binding().step2Button.isEnabled || sheet.childFragmentManager.fragments.isNotEmpty() }
        sheet.binding().step2Button.performClick()
        Launcher.settle(15_000) { email.verified && sheet.childFragmentManager.fragments.isNotEmpty() }
        Launcher.settle(1000) { sheet.errorDialog() != null }
        assertTrue(email.verified)
        assertEquals(DialogType.DIALOG_ADD_CREDENTIAL_SUCCESS, (sheet.childFragmentManager.fragments.single() as CustomDialogFragment).dialogType)
    }

    /**
     * The resend button's label reads on the sheet while the countdown runs and once it has ended; a tap then sends a
     * new code to the same address and starts the countdown again.
     */
    @Test
    fun theResendLabelReadsAndTheResendSendsANewCode() {
        val sheet = openSheet()
        sheet.request("dana.cafe@example.com")
        val resend = sheet.binding().resendButton
        assertTrue(resend.isShown && Shown.inWindow(resend) && !resend.isEnabled)
        assertTrue("${Shown.labelContrast(resend)}", Shown.labelContrast(resend) >= 3.0)
        Launcher.settle(65_000) { resend.isEnabled }
        assertEquals(sheet.getString(com.elnono.tenants.tenantname.R.string.resend), resend.text.toString())
        assertTrue("${Shown.labelContrast(resend)}", Shown.labelContrast(resend) >= 4.5)
        val email = user.credentials.single { it.value == "dana.cafe@example.com" }
        // a code that the new one can be told from
        backend.state.verificationCodes[email.id] = "stale"
        Launcher.tap(resend)
        Launcher.settle(15_000) { backend.state.verificationCodes[email.id] != "stale" && !resend.isEnabled }
        assertTrue(backend.state.verificationCodes[email.id]!!.matches(Regex("[0-9]{6}")))
        assertEquals(listOf(email), user.credentials.filter { it.value == "dana.cafe@example.com" })
        assertFalse(resend.isEnabled)
        assertTrue(sheet.binding().otpInput.isShown && sheet.errorDialog() == null)
    }

    @Test
    fun anInvalidEmailIsRefused() {
        val sheet = openSheet()
        val before = user.credentials.size
        sheet.request("dana@")
        // the sheet reports it with the code's invalid-credential text
        assertEquals("Please enter a valid email address or phone number.", sheet.errorDialog()!!.message.toString())
        assertEquals(before, user.credentials.size)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val sheet = openSheet()
        sheet.request("dana.home@example.com")
        val email = user.credentials.single { it.value == "dana.home@example.com" }
        sheet.binding().otpInput.setText(if (backend.state.verificationCodes[email.id] == "000000") "111111" else "000000")
        Launcher.settle(15_000) { sheet.errorDialog() != null }
        assertEquals("Wrong verification code\n\nCode: INVALID_VERIFICATION_CODE", sheet.errorDialog()!!.message.toString())
        assertFalse(email.verified)
    }

    @Test
    fun anEmptyCodeIsRefused() {
        val sheet = openSheet()
        sheet.request("dana.office@example.com")
        sheet.binding().step2Button.performClick()
        Launcher.settle { sheet.errorDialog() != null }
        assertEquals("Invalid value", sheet.errorDialog()!!.message.toString())
        assertFalse(user.credentials.single { it.value == "dana.office@example.com" }.verified)
    }
}
