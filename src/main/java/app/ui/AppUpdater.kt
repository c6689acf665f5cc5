package app.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.barcode.dialogs.AppUpdateDialogFragment
import app.navigation.BootNavigator

/**
 * Asks the user of [activity] to update the app: the update prompt, in its forced form (the
 * backend no longer accepts this version), as the boot check shows it.
 */
class AppUpdater(private val activity: FragmentActivity) {

    /** Shows the forced update prompt; [bootNavigator] goes on with the boot when it is dismissed. */
    fun requestUpdate(bootNavigator: BootNavigator?) {
        val dialog = AppUpdateDialogFragment()
        dialog.arguments = Bundle(1).apply { putBoolean("mustUpdate", true) }
        dialog.bootNavigator = bootNavigator
        dialog.show(activity.supportFragmentManager, "VersionUpdateDialog")
    }
}
