/*
 * Drives the push service's two callbacks directly under Robolectric, each test first storing a
 * signed-in session against the shared test backend. A new token is followed until the app has
 * written it to its preferences, then checked both on the backend's user record and locally. A
 * data-only message, with permission to post notifications granted, must leave the notification
 * manager's shadow empty.
 */
package app.platform

import android.Manifest
import android.app.NotificationManager
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device token the platform hands the push service reaches the backend; a push with no message shows nothing. */
@RunWith(RobolectricTestRunner::class)
class PushTest : BackendTest() {
    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A fresh service per call; create() runs its onCreate before the test calls onNewToken or
     * onMessageReceived on it.
     */
    private fun service() = Robolectric.buildService(PepperFcmService::class.java).create().get()

    /**
     * The token as the app keeps it in its preferences, reached through the signed-in graph; null
     * until stored.
     */
    private fun pushToken() = SignedInStart.graph().storageHelper.get().preferences.getString("pepper_push_token", null)

    @Test
    fun aNewTokenIsKeptOnTheServer() {
        SignedInStart.storeSession(backend)
        val user = backend.state.userByCredential("demo@example.com")!!
        service().onNewToken("fcm-token-1")
        // Polls until the preference is set rather than asserting at once, so that handling of the
        // token not finished on return can complete.
        Launcher.settle { pushToken() != null }
        // Backend state is read under its own lock, the lock the tests also hold when they change
        // it.
        assertEquals("fcm-token-1", synchronized(backend.state) { user.deviceToken })
        assertEquals("fcm-token-1", pushToken())
    }

    @Test
    fun aPushWithoutAMessageShowsNoNotification() {
        SignedInStart.storeSession(backend)
        // With the permission granted, an empty notification list comes from the message itself.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Its data carries only a title, no message text.
        service().onMessageReceived(RemoteMessage.Builder("tenant@fcm.example").setMessageId("push-2")
            .setData(mapOf("title" to "Hello")).build())
        // Nothing should happen, so there is no condition to wait on; it settles for a fixed time
        // instead.
        Launcher.settle(200)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
