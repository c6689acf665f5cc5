package app.navigation

import android.view.View
import app.dialogs.CustomDialogFragment
import app.dialogs.DialogType

/**
 * Click on one of the three buttons of a [CustomDialogFragment]: [button] 1, 2 or 3 runs that
 * button's listener, if the caller set one, and then closes the dialog, unless the listener took it
 * away with the screen under it (a button that goes back), or it is boot's account-deleted notice's
 * second button.
 */
class ButtonClickListener(private val dialog: CustomDialogFragment, private val button: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = when (button) {
            1 -> dialog.buttonOneListener
            2 -> dialog.buttonTwoListener
            else -> dialog.buttonThreeListener
        }
        @Suppress("UNCHECKED_CAST")
        when (listener) {
            is View.OnClickListener -> listener.onClick(view)
            is CustomDialogFragment.Callback -> listener.onClick()
            is Function0<*> -> listener()
            is Function1<*, *> -> (listener as (View) -> Any?)(view)
        }
        // Boot's account-deleted notice can't be cancelled and waits for its first button, which
        // goes on to welcome; its second button only shows a toast, so the notice stays up.
        if (button == 2 && dialog.dialogType == DialogType.DIALOG_DELETE_USER_ACCOUNT_SUCCESS) return
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
