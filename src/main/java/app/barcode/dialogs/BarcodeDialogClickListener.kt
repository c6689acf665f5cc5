/*
 * Click handler for the barcode dialog's two buttons. Kind 0 closes the dialog, and any other kind
 * saves a wallet pass for the signed-in user. The save chain fetches a wallet token for the user
 * id and passes it to saveToWallet. Success dismisses the dialog, and failure goes to
 * BarcodeDialogCallback with kind 1.
 */
package app.barcode.dialogs

import android.view.View
import app.analytics.AnalyticsTracker
import app.util2.AppUtils
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.Completable

class BarcodeDialogClickListener(val dialog: BarcodeDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> dialog.dismiss()
            else -> {
                AnalyticsTracker.logEvent("Add_To_Wallet_Button_Tapped")
                val googleWalletManager = dialog.googleWalletManager
                val userId = googleWalletManager.sessionManager.getUserId()
                val completable: Completable =
                    if (userId == null) {
                        // Without a session the chain fails at once, so the user reaches the error
                        // path rather than nothing happening.
                        Completable.error(PepperError("No user session found"))
                    } else {
                        googleWalletManager.repository.getWalletToken(userId).flatMapCompletable {
                                tokenResponse ->
                            googleWalletManager.saveToWallet(tokenResponse)
                        }
                    }

                val disposable =
                    AppUtils.subscribeCompletableWithError(
                        completable,
                        { dialog.dismiss() },
                        BarcodeDialogCallback(dialog, 1)
                    )
                // Stored with the dialog so that the subscription is disposed along with it.
                dialog.addDisposable(disposable)
            }
        }
    }
}
