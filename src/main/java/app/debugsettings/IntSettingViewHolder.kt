/*
 * Holds the name label and number field of an integer setting row; textWatcher keeps the watcher
 * from the last bind so the adapter can detach it.
 */
package app.debugsettings

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import binding.RvItemDebugConfigSettingIntBinding

internal class IntSettingViewHolder(parent: ViewGroup) :
    GroupViewHolder(parent, settingInflater(IntSettingInflater)) {
    val nameView: TextView = (binding as RvItemDebugConfigSettingIntBinding).fieldNameTv
    val valueEdit: EditText = (binding as RvItemDebugConfigSettingIntBinding).fieldSettingEt
    var textWatcher: DebugTextWatcher? = null
}
