package app.debug.settings

import android.content.DialogInterface
import com.stripe.android.view.AlertDisplayer

/**
 * Id 0 cancels the dialog; any other id delegates to AlertDisplayer.
 */
class DialogDismissListener(private val internalId: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (internalId) {
            0 -> dialog.cancel()
            else -> AlertDisplayer.DefaultAlertDisplayer.a(dialog, which)
        }
    }
}
