package app.debug.settings

import android.content.DialogInterface

/**
 * Id 0 cancels the dialog; any other id dismisses it, as Stripe's alert displayer's OK button does.
 */
class DialogDismissListener(private val internalId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (internalId) {
            0 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
