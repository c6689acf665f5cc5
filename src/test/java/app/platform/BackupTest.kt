/*
 * Robolectric tests of the app's backup agent. backup runs the agent's backup with no earlier
 * state into a Robolectric output and returns the entities it wrote. One test stores a signed-in
 * session, backs it up, clears the preferences, restores the entities into a new agent and checks
 * that the token and user id return and that launching reaches the main activity; the other checks
 * that with no session nothing is written.
 */
package app.platform

import android.app.backup.BackupDataOutput
import android.os.ParcelFileDescriptor
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.backup.PepperBackupAgent
import com.elnono.tenants.tenantname.features.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.BackupDataInputBuilder
import org.robolectric.shadows.BackupDataOutputFactory
import org.robolectric.shadows.ShadowBackupDataOutput

/** The session backed up by the backup agent and restored on a fresh install signs the user in again. */
@RunWith(RobolectricTestRunner::class)
class BackupTest : BackendTest() {
    /**
     * A getter, so every read goes through the current graph's storage.
     */
    private val prefs get() = SignedInStart.graph().storageHelper.get().preferences

    /** Runs the agent's backup with no earlier state; the entities it wrote. */
    private fun backup(): List<org.robolectric.shadows.BackupDataEntity> {
        // A new agent for each backup, built and created by Robolectric.
        val agent = Robolectric.buildBackupAgent(PepperBackupAgent::class.java).create().get()
        val output: BackupDataOutput = BackupDataOutputFactory.newInstance()
        // The state file lives in the app's cache directory.
        val state = File.createTempFile("backup", "state", RuntimeEnvironment.getApplication().cacheDir)
        // the agent closes the state's stream itself
        agent.onBackup(null, output, ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_READ_WRITE))
        // The entities are read from Robolectric's shadow of the output.
        return Shadow.extract<ShadowBackupDataOutput>(output).entities
    }

    @Test
    fun backupThenRestoreKeepsTheLogin() {
        SignedInStart.storeSession(backend)
        // The token before backup, compared after restore.
        val token = prefs.getString("pepper_token", null)
        val entities = backup()
        // commit writes at once, so the restore starts from empty preferences.
        prefs.edit().clear().commit()

        val input = BackupDataInputBuilder.newBuilder().apply { entities.forEach { addEntity(it) } }.build()
        // Restores into a different agent instance, as a fresh install would.
        Robolectric.buildBackupAgent(PepperBackupAgent::class.java).create().get().onRestore(input, 1, null)

        assertEquals(token, prefs.getString("pepper_token", null))
        assertEquals("user-demo", prefs.getString("pepper_userid", null))
        Launcher.start()
        // With the session restored, the app opens MainActivity.
        assertTrue(Launcher.next() is MainActivity)
    }

    @Test
    fun aSignedOutSessionIsNotBackedUp() {
        // With no session stored, the agent writes no entities.
        assertTrue(backup().isEmpty())
    }
}
