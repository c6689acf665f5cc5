package bill.filters

import android.view.ViewGroup
import app.checkout.flow.DispatchFunction
import app.debugsettings.DebugTextWatcher
import recycler.BaseAdapter

/** Lists the downloaded texts of the debug localization dialog; editing a row edits its field's value. */
class LocalizationAdapter : BaseAdapter<DebugLocalizationField, LocalizationViewHolder>() {

    /** Shows [fields], replacing the rows shown before. */
    fun submit(fields: List<DebugLocalizationField>) {
        submitList(fields)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LocalizationViewHolder(parent)

    override fun onBindViewHolder(holder: LocalizationViewHolder, position: Int) {
        val field = getItem(position)
        holder.keyView.text = field.key
        holder.resourceNameView.text = field.resourceName
        // The old watcher is detached before setText, so refilling a recycled row does not write
        // the previous field's text into this one.
        holder.textWatcher?.let { holder.valueEdit.removeTextChangedListener(it) }
        holder.valueEdit.setText(field.value)
        val watcher = DebugTextWatcher(1, DispatchFunction(6, field))
        holder.valueEdit.addTextChangedListener(watcher)
        holder.textWatcher = watcher
    }
}
