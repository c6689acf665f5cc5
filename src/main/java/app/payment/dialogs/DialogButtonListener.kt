/*
 * Handles the three buttons of AddCardDialogFragment by id. Add emits the card only when the input
 * widget can build both parameter objects, then completes the result and dismisses. Scan presents
 * the lazily created scan sheet. Cancel hides the keyboard, clears the input and dismisses, and
 * the fragment's onDismiss then completes the result empty.
 */
package app.payment.dialogs

import android.view.View
import app.util.extensions.hideKeyboard
import app.util.extensions.hideCurrentKeyboard

class DialogButtonListener(
    private val callbackOwner: AddCardDialogFragment,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> { // POSITIVE
                val paymentMethodCreateParams =
                    callbackOwner.binding.cardInput.paymentMethodCreateParams
                val cardParams = callbackOwner.binding.cardInput.cardParams
                // The widget returns null while the entered card is incomplete or invalid; the
                // click then does nothing and the dialog stays open.
                if (paymentMethodCreateParams != null && cardParams != null) {
                    callbackOwner.result.onSuccess(cardParams to paymentMethodCreateParams)
                    // After onSuccess the subject has already ended, so this call and the later
                    // onDismiss check change nothing.
                    callbackOwner.result.onComplete()
                    callbackOwner.dismissAllowingStateLoss()
                }
            }
            1 -> {
                val scanner = callbackOwner.cardScanSheet.value
                scanner.present()
            }
            else -> { // NEGATIVE
                callbackOwner.activity?.hideCurrentKeyboard()
                callbackOwner.binding.cardInput.clear()
                callbackOwner.dismissAllowingStateLoss()
            }
        }
    }

}
