package app.start

import android.content.Intent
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

/** The start (E1, E2): from the launcher through boot to welcome or home, the update prompt, restart reasons. */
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

    @Test
    fun aBackendMinimumAboveTheAppForcesTheUpdate() {
        backend.setAppVersions("99.0.0", "99.0.0")
        val boot = Launcher.start() as AppCompatActivity
        val prompt = boot.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().single()
        assertTrue(prompt.requireArguments().getBoolean("mustUpdate"))
        // an app that must update goes nowhere else
        assertEquals(null, Launcher.next())
    }

    @Test
    fun eachRestartReasonShowsItsDialog() {
        backend.setAppVersions("1.0.0", "1.0.0")
        val deleted = Launcher.start(Intent().putExtra("restart_reason", Success)) as AppCompatActivity
        assertEquals(DialogType.DIALOG_DELETE_USER_ACCOUNT_SUCCESS, dialogOf(deleted).dialogType)

        val expired = Launcher.start(Intent().putExtra("restart_reason", ErrorMessage("Your session has expired"))) as AppCompatActivity
        val dialog = dialogOf(expired)
        assertEquals(DialogType.DIALOG_REST_ERROR, dialog.dialogType)
        assertEquals("Your session has expired", dialog.message.toString())
    }

    private fun dialogOf(activity: AppCompatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
}
