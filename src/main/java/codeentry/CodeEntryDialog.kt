package codeentry

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.checkout.flow.ViewClickHandler
import com.elnono.tenants.tenantname.databinding.CodeEntryBinding

/**
 * Asks for the pin of a tab. The entered code goes to the presenter of the screen in [hostRef];
 * without a host the code is dropped.
 */
class CodeEntryDialog : DialogFragment() {

    /** The screen that asked for the code. */
    class HostRef(val fragment: Fragment)

    var hostRef: HostRef? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = CodeEntryBinding.inflate(layoutInflater, null, false)
        val submit = ViewClickHandler(7, this, binding)
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> submit.onClick(binding.root) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
