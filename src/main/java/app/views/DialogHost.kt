package app.views

import app.ui.screen.ScreenFragment

/** A screen that shows its own alert dialogs (password reset and the other sign-in screens). */
typealias DialogHost = ScreenFragment<*, *, *>

/**
 * Shows [message] in the screen's alert dialog; [onConfirm] runs from its button, and
 * [cancelable] tells whether the dialog may be dismissed without it.
 */
fun DialogHost.showDialog(message: String, onConfirm: () -> Unit, cancelable: Boolean) =
    showAlert(message, onConfirm, cancelable)
