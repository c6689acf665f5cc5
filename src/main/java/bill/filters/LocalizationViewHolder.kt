package bill.filters

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.debugsettings.DebugTextWatcher
import com.elnono.tenants.tenantname.databinding.RvItemDebugLocalizationBinding
import recycler.BaseViewHolder

/** A row of the debug localization list: the text's key, its resource name and its editable value. */
class LocalizationViewHolder(parent: ViewGroup) :
    BaseViewHolder<RvItemDebugLocalizationBinding>(parent, RvItemDebugLocalizationBinding::inflate) {
    val keyView: TextView = binding.keyText
    val resourceNameView: TextView = binding.resourceNameText
    val valueEdit: EditText = binding.valueInput

    /** The attached watcher is kept here so a rebind can remove it before adding a new one. */
    internal var textWatcher: DebugTextWatcher? = null
}
