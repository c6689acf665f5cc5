/*
 * Shows a split-mode choice dialog and reports the outcome through one callback: a mode Class when
 * finishWithResult runs, or null when the dialog is dismissed or cancelled. The dismissed flag is
 * shared by the two close hooks and finishWithResult, so whichever runs first claims the single
 * delivery. The callback must be set before the dialog is created, or it closes itself at once.
 */
package splitmode

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.bill.ui.BillMainObserver
import com.elnono.tenants.tenantname.databinding.DialogSplitModePickerBinding
import java.util.concurrent.atomic.AtomicBoolean

class SplitModePickerDialog :
    BaseBindingDialog<DialogSplitModePickerBinding>() {

    var onResult: BillMainObserver? = null

    /** The result callback, under the name the bill screen sets it by. */
    var listener: BillMainObserver?
        get() = onResult
        set(value) {
            onResult = value
        }
    override fun dialogTag(): String = "SplitModePickerDialog"
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogSplitModePickerBinding
        get() = SplitModePickerBindingInflater

    // Makes sure the result callback is delivered only once
    private val dismissed = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a callback no result could be delivered, so the dialog closes straight away.
        if (onResult == null) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissed.compareAndSet(false, true)) onResult?.invoke(null)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel and dismiss both try to claim the flag, so the pair yields one null, not two.
        if (dismissed.compareAndSet(false, true)) onResult?.invoke(null)
    }

    override fun setupViews() = with(binding) {
        themeTinter().applySecondaryTextTint(tvBody)
        themeTinter().applyButtonTint(btnSplitUser)
        themeTinter().applyButtonTint(btnDivideBuzzer)
        themeTinter().applyButtonTint(btnDivideEqually)
        btnSplitUser.setOnClickListener(
            AwardNavTarget(this@SplitModePickerDialog, 0),
        )
        btnDivideBuzzer.setOnClickListener(
            AwardNavTarget(this@SplitModePickerDialog, 1),
        )
        btnDivideEqually.setOnClickListener(
            AwardNavTarget(this@SplitModePickerDialog, 2),
        )
    }

    fun finishWithResult(mode: Class<*>?) {
        // Set before dismissing so the onDismiss this triggers finds the flag taken and does not
        // send null after the chosen mode.
        dismissed.set(true)
        onResult?.invoke(mode)
        dismissAllowingStateLoss()
    }
}
