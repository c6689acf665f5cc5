package app.debug

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.about.DebugConfirmListener
import com.elnono.tenants.tenantname.R

/**
 * Asks whether to open the debug settings. Confirming runs [listener]; cancelling just closes the
 * dialog.
 */
class DebugConfirmationDialog : DialogFragment() {

    /** Run when the user confirms; while null, confirming only closes the dialog. */
    var listener: DebugConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.debug_confirm_title)
            .setMessage(R.string.debug_confirm_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
