package helpers

import androidx.fragment.app.Fragment
import app.dialogs.DialogType
import app.util.DialogFactory

/** Shows messages on the screen that reported them. */
object ClassLoaderHelper {

    /**
     * Shows [message] in the app's error dialog over [screen], a fragment. Nothing is shown when
     * the fragment is detached or its state is already saved.
     */
    @JvmStatic
    fun showMessage(screen: Any, message: String?) {
        val fragment = screen as Fragment
        if (!fragment.isAdded || fragment.childFragmentManager.isStateSaved) return
        DialogFactory.createDialog(DialogType.DIALOG_REST_ERROR, null, null, message)
            .show(fragment.childFragmentManager, "dialog")
    }
}
