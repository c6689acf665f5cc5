package app.start

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.barcode.dialogs.AppUpdateDialogFragment
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.model.ErrorMessage
import app.model.Success
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start: from the launcher through boot to welcome or home, the update prompt, restart reasons. */
@RunWith(RobolectricTestRunner::class)
class StartTest : BackendTest() {
    @Test
    fun signedOutTheStartOpensWelcome() {
        backend.setAppVersions("1.0.0", "1.0.0")
        val boot = Launcher.start()
        assertTrue(boot is BootActivity)
        assertTrue(Launcher.next() is WelcomeActivity)
    }

    @Test
    fun aStoredSessionOpensHome() {
        assertTrue(SignedInStart.home(backend) is MainActivity)
    }

    /** Closes the update prompt of [boot] (forced when [mustUpdate]) with its [button], which opens the store when [opensStore]. */
    private fun closeUpdatePrompt(boot: AppCompatActivity, mustUpdate: Boolean, button: Int, opensStore: Boolean) {
        val prompt = boot.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()
        assertEquals(mustUpdate, prompt.requireArguments().getBoolean("mustUpdate"))
        // the prompt names the app
        val message = prompt.dialog!!.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(if (mustUpdate) "A newer version of Tenant is required. Please update to continue." else "A new version of Tenant is available.", message)
        (prompt.dialog as AlertDialog).getButton(button).performClick()
        Launcher.settle { prompt.dialog == null }
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(opensStore, store?.action == Intent.ACTION_VIEW)
    }

    @Test
    fun aBackendMinimumAboveTheAppForcesTheUpdate() {
        backend.setAppVersions("99.0.0", "99.0.0")
        val boot = Launcher.start() as AppCompatActivity
        // "Not now" opens the store and closes the prompt; an app that must update goes nowhere else
        closeUpdatePrompt(boot, true, DialogInterface.BUTTON_NEUTRAL, true)
        assertEquals(null, Launcher.next())
    }

    @Test
    fun anOptionalUpdatePutOffGoesOnToWelcome() {
        backend.setAppVersions("1.0.0", "99.0.0")
        val boot = Launcher.start() as AppCompatActivity
        closeUpdatePrompt(boot, false, DialogInterface.BUTTON_NEGATIVE, false)
        assertTrue(Launcher.next() is WelcomeActivity)
    }

    /** Boot waits on each restart reason's dialog: its button goes on to welcome, or closes the app. */
    @Test
    fun eachRestartReasonShowsItsDialogUntilItsButton() {
        backend.setAppVersions("1.0.0", "1.0.0")
        val deleted = Launcher.start(Intent().putExtra("restart_reason", Success)) as AppCompatActivity
        assertEquals(DialogType.DIALOG_DELETE_USER_ACCOUNT_SUCCESS, dialogOf(deleted).dialogType)
        assertEquals(null, Launcher.next())
        // its second button, "Cancel", shows a note and leaves the notice up, as boot waits for the first
        assertEquals(listOf("Cancel"), Shown.texts(dialogOf(deleted).binding.buttonTwo))
        dialogOf(deleted).binding.buttonTwo.performClick()
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast())
        assertEquals(null, Launcher.next())
        assertTrue(dialogOf(deleted).dialog!!.isShowing)
        dialogOf(deleted).binding.buttonOne.performClick()
        assertTrue(Launcher.next() is WelcomeActivity)

        val expired = Launcher.start(Intent().putExtra("restart_reason", ErrorMessage("Your session has expired"))) as AppCompatActivity
        val dialog = dialogOf(expired)
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertEquals("Your session has expired", dialog.message.toString())
        assertEquals(null, Launcher.next())
        dialog.binding.buttonOne.performClick()
        assertTrue(expired.isFinishing)
        assertEquals(null, Launcher.next())
    }

    private fun dialogOf(activity: AppCompatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
}
