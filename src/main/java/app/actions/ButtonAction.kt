package app.actions

import app.dialogs.CustomDialogFragment

/**
 * A dialog button's action chosen by [kind]. [CANCEL] (6) declines the prompt: the dialog closes
 * itself after running its button's action, so declining needs nothing more.
 */
class ButtonAction(private val kind: Int) : CustomDialogFragment.Callback {

    override fun onClick() {
        when (kind) {
            CANCEL -> Unit
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }

    companion object {
        const val CANCEL = 6
    }
}
