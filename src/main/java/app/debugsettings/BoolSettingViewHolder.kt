/*
 * Holds the views of a boolean setting row built with BoolSettingInflater, exposing the name label
 * and switch that SettingsAdapter fills and wires on each bind.
 */
package app.debugsettings

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import binding.RvItemDebugConfigSettingBoolBinding

internal class BoolSettingViewHolder(parent: ViewGroup) :
    GroupViewHolder(parent, settingInflater(BoolSettingInflater)) {
    val nameView: TextView = (binding as RvItemDebugConfigSettingBoolBinding).fieldNameTv
    val switchView: SwitchCompat = (binding as RvItemDebugConfigSettingBoolBinding).fieldSettingSwitch
}
