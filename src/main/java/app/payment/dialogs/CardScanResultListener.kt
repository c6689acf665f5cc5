/*
 * Receives the card scan sheet's outcome for AddCardDialogFragment: a completed scan copies the
 * scanned card number into the card input field, while cancelled and failed scans leave the form
 * as it was.
 */
package app.payment.dialogs

import com.stripe.android.stripecardscan.cardscan.CardScanSheet
import com.stripe.android.stripecardscan.cardscan.CardScanSheetResult

internal class CardScanResultListener(
    private val callbackOwner: AddCardDialogFragment
) : CardScanSheet.CardScanResultCallback {

    override fun onCardScanSheetResult(it: CardScanSheetResult) {
        val fragment = callbackOwner
        when (it) {
            is CardScanSheetResult.Completed -> {
                fragment.binding.cardInput.setCardNumber(it.scannedCard.pan)
            }
            is CardScanSheetResult.Canceled -> Unit
            is CardScanSheetResult.Failed -> Unit
        }
    }

}
