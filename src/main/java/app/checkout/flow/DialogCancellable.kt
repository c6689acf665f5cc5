package app.checkout.flow

import androidx.fragment.app.DialogFragment
import io.reactivex.functions.Cancellable

/**
 * Closes [dialog] when the Single that waits for its answer is disposed, so no dialog is left
 * behind for a result nobody listens to. [code] tells which flow opened it.
 */
class DialogCancellable(val dialog: DialogFragment, val code: Int) : Cancellable {

    override fun cancel() {
        // The dialog may already be gone (answered or never attached); then there is nothing to close.
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
