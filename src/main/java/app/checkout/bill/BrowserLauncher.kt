package app.checkout.bill

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity

/**
 * Opens web links, in the app's browser screen or in an outside browser, and shows the plain
 * message dialog used when a link or an outside app can't be reached.
 */
object BrowserLauncher {

    /**
     * Opens [url] in the in-app [BrowserActivity] when [inApp] is true, else in an outside browser.
     * The in-app screen is also the fallback when no outside app handles the link.
     */
    fun openUrl(context: Context, url: String, inApp: Boolean) {
        val intent = if (inApp) {
            Intent(context, BrowserActivity::class.java).putExtra("EXTRA_URL", url)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            if (!inApp) openUrl(context, url, true)
        }
    }

    /** Shows [message] under [title] in the app's error dialog. */
    fun showMessage(title: CharSequence?, message: CharSequence?, fragmentManager: FragmentManager) {
        CustomDialogFragment().apply {
            arguments = bundleOf(
                "dialogType" to DialogType.DIALOG_ERROR,
                "dialogTitle" to title,
                "dialogText" to message,
            )
        }.show(fragmentManager, "dialog")
    }

    /** [showMessage] under the name the Google sign-in failure uses. */
    fun showMessageDialog(title: CharSequence?, message: CharSequence?, fragmentManager: FragmentManager) =
        showMessage(title, message, fragmentManager)

    /** Opens [url] as [openUrl] does; the name the click handlers use. */
    fun open(context: Context, url: String, inApp: Boolean) = openUrl(context, url, inApp)
}
