/*
 * Handles the two results of the barcode dialog's wallet flow, chosen by kind. Kind 0 receives the
 * availability Boolean and shows or hides the add button. Any other kind receives a Throwable from
 * the save attempt and reports it.
 */
package app.barcode.dialogs

import androidx.fragment.app.Fragment
import app.checkout.bill.BrowserLauncher
import app.analytics.AnalyticsTracker
import app.placeholder.Placeholder
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R
import java.util.concurrent.CancellationException

/**
 * The kind decides how invoke casts its argument. A value of the other type throws
 * ClassCastException.
 */
class BarcodeDialogCallback(
    val dialog: BarcodeDialogFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val walletAvailable = value as Boolean
                val addButton = dialog.binding.incAddToWalletButton
                AppUtils.setVisible(addButton, walletAvailable)
            }
            else -> {
                val error = value as Throwable
                // Cancellations are neither logged nor shown to the user.
                if (error !is CancellationException) {
                    AnalyticsTracker.logEvent("Add_To_Wallet_Error", Pair("Error", error.message))
                    val f: Fragment = dialog
                    // Other errors are always logged. The message is shown only while the fragment
                    // is resumed, so a paused or closed dialog starts no child fragment
                    // transaction.
                    if (f.isResumed) {
                        val walletName = f.getString(R.string.google_wallet_name)
                        // The wallet name is filled into the button description string. That
                        // string becomes the first argument of showMessage, and the error message
                        // is the second.
                        val walletNameWithBrand = f.getString(
                            R.string.google_wallet_button_content_description,
                            Placeholder("walletName", walletName.toString())
                        )
                        BrowserLauncher.showMessage(
                            walletNameWithBrand,
                            error.message,
                            f.childFragmentManager
                        )
                    }
                }
            }
        }
    }
}
