/*
 * Feeds a push message to the app's messaging service, taps the notification it posts (or that
 * notification's action button), and checks that home opens showing the push as a dialog whose
 * button follows the deep link to a module item. The other tests open referral app links and check
 * the backend's referral records and the stored referral code. seedBackend adds a feedback item to
 * the CTA module once for the whole class, and the pushes name that item by id. Push dialogs are
 * looked up in the anchor fragment's child manager, and the open-dialog list is cleared before
 * each test.
 */
package app.home

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import app.start.BackendTest
import app.start.Launcher
import app.start.SignedInStart
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.services.fcm.PepperFcmService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ReferralRec
import stubs.arr
import stubs.jsonOf

/** A push shown as a dialog on home, its deep link followed; the referral code of an app link stored and claimed. */
@RunWith(RobolectricTestRunner::class)
class PushAndReferralTest : BackendTest() {
    companion object {
        /**
         * Runs once for the class. The added item stays in the shared backend state and is never
         * removed.
         */
        @BeforeClass @JvmStatic
        fun seedBackend() {
            // a feedback item on home, which opens the tenant's feedback page
            backend.state.modules.getValue("mod-cta").arr("items")!!.add(jsonOf("id" to "item-feedback", "index" to 1,
                "title" to "Tell us", "type" to "ACTION", "action" to "FEEDBACK", "properties" to jsonOf("url" to "https://dorvono.example/feedback")))
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun noDialogOpen() {
        // Clears the process-wide list of open dialogs, so no dialog counted here is left over
        // from an earlier test.
        synchronized(CustomDialogFragment.openDialogs) { CustomDialogFragment.openDialogs.clear() }
    }

    /** A push linking to [itemId] of the CTA module arrives; its notification (or its [button]) is tapped: home opens. */
    private fun tapPushTo(itemId: String, button: Boolean = false): MainActivity {
        // The session is stored so the notification's intent reaches a signed-in home.
        // POST_NOTIFICATIONS is granted so the service can post.
        SignedInStart.storeSession(backend)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service is built and created by Robolectric and given the message directly. The data
        // carries the title, message and button text, plus a deepLink JSON naming the module and
        // itemId.
        Robolectric.buildService(PepperFcmService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("tenant@fcm.example").setMessageId("push-1").setData(mapOf(
                "title" to "Thanks for visiting", "message" to "How did we do?", "buttonText" to "Tell us",
                "deepLink" to """{"moduleId": "mod-cta", "moduleItemId": "$itemId"}""",
            )).build()
        )
        // single() checks that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the intent wrapped in the PendingIntent. With button set, the
        // notification's only action is used instead of its body.
        Launcher.open(shadowOf(if (button) notification.actions.single().actionIntent else notification.contentIntent).savedIntent)
        return Launcher.next() as MainActivity
    }

    /**
     * single(): the push must show as exactly one dialog on home.
     */
    private fun dialogOn(main: MainActivity) = SignedInStart.anchorOf(main).childFragmentManager.fragments
        .filterIsInstance<CustomDialogFragment>().single()

    @Test
    fun aPushShowsItsDialogOnHomeAndItsButtonFollowsTheDeepLink() {
        val dialog = dialogOn(tapPushTo("item-feedback"))
        assertEquals("Thanks for visiting", dialog.title.toString())
        assertEquals("How did we do?", dialog.message.toString())
        dialog.requireView().findViewById<View>(R.id.button1).performClick()
        // Waits until an ACTION_VIEW start is queued. The peek leaves it in the queue, and
        // nextStartedActivity then takes it for the check.
        Launcher.settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("https://dorvono.example/feedback", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun theNotificationsButtonFollowsTheDeepLinkWithNoDialog() {
        val main = tapPushTo("item-feedback", button = true)
        Launcher.settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("https://dorvono.example/feedback", shadowOf(app).nextStartedActivity.dataString)
        // Taking the action button follows the link without showing the dialog.
        assertEquals(0, SignedInStart.anchorOf(main).childFragmentManager.fragments.count { it is CustomDialogFragment })
    }

    @Test
    fun aDeepLinkToAMissingItemShowsTheError() {
        // The CTA module has no item with this id, so the dialog's button leads to a REST error
        // showing the default message.
        val main = tapPushTo("item-gone")
        dialogOn(main).requireView().findViewById<View>(R.id.button1).performClick()
        fun errors() = SignedInStart.anchorOf(main).childFragmentManager.fragments
            .filterIsInstance<CustomDialogFragment>().filter { it.dialogType == DialogType.DIALOG_REST_ERROR }
        Launcher.settle { errors().isNotEmpty() }
        assertEquals(main.getString(R.string.error_default), errors().single().message.toString())
    }

    /** Home is open; the shared referral link, resolved as the system would, opens it again. */
    private fun openReferralLink(code: Any, signIn: Boolean = true): MainActivity {
        if (signIn) SignedInStart.home(backend)
        // The link is built from the app's own scheme. resolveActivity finds the activity the
        // manifest declares for it, and the intent is made explicit to that component before
        // opening.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.app_scheme)}://referral?code=$code"))
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        return Launcher.open(link.setClassName(target.packageName, target.name)) as MainActivity
    }

    /**
     * The referral code is kept in preferences under "pepper_ref_code". It is null when no code is
     * waiting.
     */
    private fun storedCode() = SignedInStart.graph().storageHelper.get().preferences.getString("pepper_ref_code", null)

    @Test
    fun theReferralCodeOfAnAppLinkIsClaimed() {
        // A referral valid from now until 86,400,000 ms (24 h) later, stored under its code.
        val referral = ReferralRec("referral-1", 424242, "user-friend", Date(), Date(System.currentTimeMillis() + 86_400_000))
        synchronized(backend.state) { backend.state.referrals[referral.code] = referral }
        openReferralLink(referral.code)
        // Waits until the referral is claimed and the stored code is cleared, which shows the code
        // was not left for a later claim.
        Launcher.settle { referral.state == "CLAIMED" && storedCode() == null }
        assertEquals("user-demo", referral.refereeId)
        assertEquals(null, storedCode())
    }

    /** A code the backend refuses shows its message, and the friend's next link is claimed all the same. */
    @Test
    fun aRefusedCodeDoesNotStopTheNextLink() {
        // "SPRING" is not in the backend's referrals, so the claim is refused.
        val refused = openReferralLink("SPRING")
        fun dialog() = refused.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().firstOrNull()
        Launcher.settle { dialog() != null }
        assertEquals(DialogType.DIALOG_REFERRAL_FAILURE, dialog()!!.dialogType)
        assertEquals(true, dialog()!!.message.toString().startsWith("No referral SPRING"))
        // Closes the refusal before the next link is opened.
        dialog()!!.binding.buttonOne.performClick()
        val referral = ReferralRec("referral-2", 735190, "user-friend", Date(), Date(System.currentTimeMillis() + 86_400_000))
        synchronized(backend.state) { backend.state.referrals[referral.code] = referral }
        // No sign-in this time: the home from the first link is already open, and the second link
        // opens over it.
        openReferralLink(referral.code, signIn = false)
        Launcher.settle { referral.state == "CLAIMED" }
        assertEquals("CLAIMED", referral.state)
        assertEquals(null, storedCode())
    }
}
