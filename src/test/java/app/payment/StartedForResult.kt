package app.payment

import android.app.Activity
import app.start.Launcher
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/**
 * An activity that [host] started for a result (Stripe's relay or 3-D Secure page): it is run, left
 * with back when it doesn't finish on its own, and its result goes back to [host].
 */
object StartedForResult {
    fun returnTo(host: Activity) {
        val shadow = shadowOf(host)
        // plain starts (request code -1) are passed over
        var started: ShadowActivity.IntentForResult? = null
        Launcher.settle(20000) {
            while (started == null) started = (shadow.nextStartedActivityForResult ?: break).takeIf { it.requestCode >= 0 }
            started != null
        }
        val request = started ?: error("nothing was started for a result")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(request.intent.component!!.className) as Class<Activity>
        val page = Robolectric.buildActivity(type, request.intent).setup().get()
        Launcher.settle(500) { page.isFinishing }
        @Suppress("DEPRECATION") if (!page.isFinishing) page.onBackPressed()
        Launcher.settle(500) { page.isFinishing }
        shadow.receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
    }
}
