package app.navigation

import app.dialogs.CustomDialogFragment

/**
 * A dialog button's listener that runs [action] when the button is pressed; [kind] tells which of
 * the dialogs that share the action it was set on.
 */
class ButtonListener(
    private val action: () -> Any?,
    private val kind: Int,
) : CustomDialogFragment.Callback {

    override fun onClick() {
        action()
    }
}
