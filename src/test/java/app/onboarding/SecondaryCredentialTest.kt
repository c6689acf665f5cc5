package app.onboarding

import android.view.ViewGroup
import app.callbacks.AddSecondaryCredentialFragment
import app.di.FragmentComponent
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.features.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding and verifying a secondary credential (A7): a phone number from the home's awards item, its code from the backend. */
@RunWith(RobolectricTestRunner::class)
class SecondaryCredentialTest : BackendTest() {
    private val user get() = backend.state.userByCredential("demo@example.com")!!

    /** Starts signed in as the demo user (who has no phone) and taps the home's awards item, which asks for a phone first. */
    private fun openSheet(): AddSecondaryCredentialFragment {
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
        user.credentials.removeIf { it.provider == "MOBILE" }
        val main = SignedInStart.home(backend)
        // the awards item as the home's item factory builds it (from a screen of MainActivity's), tapped
        val screen = main.supportFragmentManager.fragments.first { it is GeneratedComponentManager<*> } as GeneratedComponentManager<*>
        val component = screen.generatedComponent() as FragmentComponent
        component.moduleItemFactoryProvider.get().createAwardsItem(main.findViewById<ViewGroup>(android.R.id.content)).performClick()
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<AddSecondaryCredentialFragment>().firstOrNull() }
        Launcher.settle { sheet() != null }
        return sheet()!!
    }

    private fun AddSecondaryCredentialFragment.request(number: String) {
        binding().credentialInput.setText(number)
        binding().submitButton.performClick()
        Launcher.settle(8000) { viewModel().credential != null || errorDialog() != null }
    }

    private fun AddSecondaryCredentialFragment.errorDialog() =
        childFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull { it.dialogType == DialogType.DIALOG_REST_ERROR }

    @Test
    fun theSentCodeVerifiesTheAddedPhone() {
        val sheet = openSheet()
        sheet.request("07400 123456")
        val phone = user.credentials.single { it.value == "07400 123456" }
        assertEquals("MOBILE", phone.provider)
        // the code is typed at once, within the resend countdown; its sixth digit sends it
        sheet.binding().otpInput.setText(backend.state.verificationCodes.getValue(phone.id))
        Launcher.settle(8000) { phone.verified && sheet.childFragmentManager.fragments.isNotEmpty() }
        assertTrue(phone.verified)
        assertEquals(DialogType.DIALOG_ADD_CREDENTIAL_SUCCESS, (sheet.childFragmentManager.fragments.single() as CustomDialogFragment).dialogType)
    }

    @Test
    fun anInvalidNumberIsRefused() {
        val sheet = openSheet()
        val before = user.credentials.size
        sheet.request("12345")
        // the sheet reports it with the code's invalid-credential text
        assertEquals("Please enter a valid email address.", sheet.errorDialog()!!.message.toString())
        assertEquals(before, user.credentials.size)
    }

    @Test
    fun aWrongCodeIsRefused() {
        val sheet = openSheet()
        sheet.request("07400 654321")
        val phone = user.credentials.single { it.value == "07400 654321" }
        sheet.binding().otpInput.setText(if (backend.state.verificationCodes[phone.id] == "000000") "111111" else "000000")
        Launcher.settle(8000) { sheet.errorDialog() != null }
        assertEquals("Wrong verification code\n\nCode: INVALID_VERIFICATION_CODE", sheet.errorDialog()!!.message.toString())
        assertFalse(phone.verified)
    }

    @Test
    fun anEmptyCodeIsRefused() {
        val sheet = openSheet()
        sheet.request("07400 111222")
        sheet.binding().step2Button.performClick()
        Launcher.settle { sheet.errorDialog() != null }
        assertEquals("Invalid value", sheet.errorDialog()!!.message.toString())
        assertFalse(user.credentials.single { it.value == "07400 111222" }.verified)
    }
}
