package app.navigation

import android.view.View
import app.dialogs.CustomDialogFragment

/**
 * Click on one of the three buttons of a [CustomDialogFragment]: [button] 1, 2 or 3 runs that
 * button's listener, if the caller set one, and then closes the dialog, unless the listener took it
 * away with the screen under it (a button that goes back).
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
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
