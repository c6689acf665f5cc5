package app.barcode.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Wires the update button of [fragment]'s dialog once it shows, so that a tap does not close the
 * dialog on its own. Kind 0 (optional update) opens the store and closes the dialog; kind 1
 * (forced update) opens the store and keeps the dialog up, so the app can't be used until updated.
 */
class AppUpdateDialogOnShow(
    private val dialog: AlertDialog,
    private val fragment: AppUpdateDialogFragment,
    val kind: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(shown: DialogInterface?) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
            fragment.openAppStore()
            if (kind == 0) dialog.dismiss()
        }
    }
}
