package app.navigation

import app.dialogs.CustomDialogFragment

/**
 * A dialog button's listener for declining: runs [onDismiss] when the button is pressed (the
 * dialog then closes); [kind] tells which of the dialogs that share it it was set on.
 */
class DismissListener(
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : CustomDialogFragment.Callback {

    override fun onClick() {
        onDismiss()
    }
}
