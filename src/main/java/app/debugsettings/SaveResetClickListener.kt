package app.debugsettings

import android.view.View
import app.debugconfig.DebugConfigStore

/**
 * Kind 0 stores the edited values as overrides and any other kind clears every override. Either
 * way the dialog closes.
 */
internal class SaveResetClickListener(
    private val kind: Int,
    private val dialog: DebugConfigSettingsFragment,
) : View.OnClickListener {
    /** The order the settings screen passes them in: the dialog first, then the kind. */
    constructor(dialog: DebugConfigSettingsFragment, kind: Int) : this(kind, dialog)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Only values that differ from the current configuration are stored as overrides
                for (fieldData in dialog.adapter.value.currentList) {
                    val value = fieldData.value
                    // A null value is never stored, so a blank field never becomes an override.
                    if (DebugConfigStore.currentValue(fieldData.field, dialog.requireContext()) != value && value != null) {
                        DebugConfigStore.overrides[fieldData.field] = value
                    }
                }
                dialog.dismissAllowingStateLoss()
            }
            else -> {
                DebugConfigStore.overrides.clear()
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
