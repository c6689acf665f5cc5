package app.locations

import android.view.View
import app.checkout.flow.DispatchFunction
import app.dialogs.DialogType
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R

/**
 * The buttons of the locations dialog that suggests where the user is; [kind] picks one:
 * - 0, "pick another": the suggestion is refused, so the caller lets the user choose another
 *   location (the dialog's deferred action), and the dialog closes;
 * - 1, confirm: the first suggested location is picked, as tapping its row does;
 * - 2, "know more": explains that the device's location looked inaccurate.
 */
class LocationsDialogClickListener(private val dialog: LocationsDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.locationsHelper?.invoke()
                dialog.dismissAllowingStateLoss()
            }
            1 -> {
                val location = dialog.locations.firstOrNull() ?: return dialog.dismissAllowingStateLoss()
                DispatchFunction(21, dialog).invoke(location)
            }
            else -> {
                val info = DialogFactory.create(
                    DialogType.DIALOG_ERROR,
                    null,
                    dialog.getString(R.string.alert),
                    dialog.getString(R.string.locations_inaccurate_location_info),
                )
                // Showing after the state is saved throws; the tap then does nothing.
                try {
                    info.show(dialog.childFragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                }
            }
        }
    }
}
