/*
 * Handles the two outcomes of a referral request for ReferFragment, chosen by kind. Kind 0 treats
 * its argument as the referral code, fills the share text and opens a system chooser for a
 * plain-text ACTION_SEND. Any other kind treats the argument as a Throwable and shows its message
 * in a dialog. It returns Unit, so it fits the (Any?) -> Any callback shape.
 */
package ui.refer

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import app.placeholder.Placeholder
import app.ui.showDialogWithDefaults
import com.elnono.tenants.tenantname.R

class ReferralClickHandler(
    private val fragment: ReferFragment,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val referralCode = p1 as Int
                val shareMessage = fragment.resourceManager.getString(
                    R.string.share_referral_text,
                    Placeholder("referralCode", referralCode.toString()),
                    Placeholder("applicationName", fragment.configDataManager.getApplicationName().toString()),
                    Placeholder("urlScheme", fragment.configDataManager.context.getString(R.string.app_scheme).toString())
                )

                // No share is started when the fragment has no activity.
                fragment.activity?.let {
                    val context = fragment.requireActivity()
                    val share = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Calling-package and calling-activity extras are set under both the
                        // androidx and support-library keys, so receivers reading either key find
                        // them.
                        putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

                        var tempContext: Context? = context
                        var activity: Activity? = null
                        // Unwraps ContextWrapper layers until an Activity is found; if none is
                        // found, the calling-activity extras are left out.
                        while (tempContext is ContextWrapper) {
                            if (tempContext is Activity) {
                                activity = tempContext
                                break
                            }
                            tempContext = tempContext.baseContext
                        }
                        if (activity != null) {
                            val componentName: ComponentName = activity.componentName
                            putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                            putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                        }
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareMessage as CharSequence)
                    }
                    val title = context.getText(R.string.share_referral)
                    share.action = Intent.ACTION_SEND
                    // Text-only share: no stream, clip data or read-URI grant is carried to the
                    // chosen app.
                    share.removeExtra(Intent.EXTRA_STREAM)
                    share.clipData = null
                    share.flags = share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()
                    context.startActivity(Intent.createChooser(share, title))
                }
            }

            else -> {
                val error = p1 as Throwable
                // A null throwable message falls back to the generic error string.
                val errMessage = error.message ?: fragment.resourceManager.getString(R.string.error_generaric)
                fragment.showDialogWithDefaults(errMessage)
            }
        }
        return Unit
    }
}
