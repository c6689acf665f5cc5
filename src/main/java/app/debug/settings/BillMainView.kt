package app.debug.settings

import android.content.DialogInterface

/**
 * Reports the closing of the debug screen's layout picker sheet back to [fragment]: the label of
 * the layout in use is shown again, as the sheet may have changed it.
 */
class BillMainView(private val fragment: DebugFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // The sheet can outlive the screen's view; there is no label to refresh then.
        if (fragment.view != null) {
            fragment.showLayoutInfo()
        }
    }
}
