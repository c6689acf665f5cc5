/*
 * Shows a list of FieldData as RecyclerView rows with one view type per key type: Boolean keys get
 * a switch row, Int keys get a number row, and any other type throws. Each bind resets the
 * recycled row's listeners and state. Edits are then handed to ToggleClickListener for switches,
 * or to a kind-0 DebugTextWatcher wrapping DispatchFunction(5, field) for numbers.
 */
package app.debugsettings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.checkout.flow.DispatchFunction
import app.debugconfig.DebugConfigKey
import app.debugconfig.DebugConfigStore

internal class SettingsAdapter : BaseAdapter<FieldData, RecyclerView.ViewHolder>() {

    /** Shows [items], one row per setting, in their order. */
    fun setItems(items: List<FieldData>) = submitList(items)

    /**
     * FieldData is a data class, so this hash mixes key and value; editing a value gives the same
     * key a different id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()
    /**
     * These codes must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position).field.type) {
        Boolean::class -> 0
        Int::class -> 1
        else -> throw IllegalArgumentException("Unsupported type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> BoolSettingViewHolder(parent)
        1 -> IntSettingViewHolder(parent)
        else -> throw IllegalArgumentException("Unsupported type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as GroupViewHolder
        val field = getItem(position)
        when (holder2) {
            is BoolSettingViewHolder -> {
                holder2.nameView.text = field.field.name

                // Only a value equal to true shows as on; null, false or any non-Boolean value
                // shows as off.
                val value = field.value == true
                with(holder2.switchView) {
                    setChecked(value)

                    holder2.itemView.setOnClickListener(
                        ToggleClickListener(field, value, this@SettingsAdapter, position),
                    )

                    // Re-enabled on every bind because a recycled holder may have been disabled by
                    // the branch below while showing an earlier row.
                    isEnabled = true

                    // A switched-off GPay setting stays locked while the store does not allow enabling it
                    val key = field.field
                    if (key == DebugConfigKey.GPAY_ENABLED && !DebugConfigStore.canEnable(key) && field.value == false) {
                        holder2.itemView.setOnClickListener(null)
                        isEnabled = false
                    }
                }
            }

            is IntSettingViewHolder -> {
                holder2.nameView.text = field.field.name

                // A null or non-Int value shows as 0.
                val value = (field.value as? Int) ?: 0
                with(holder2.valueEdit) {
                    // Detaching the watcher left from an earlier bind keeps this setText, and
                    // later edits, from reaching the previous row's field.
                    holder2.textWatcher?.let { removeTextChangedListener(it) }
                    setText(value.toString())

                    val onValueChanged = DispatchFunction(5, field)

                    with(
                        DebugTextWatcher(
                            kind = 0,
                            target = onValueChanged,
                        ),
                    ) {
                        holder2.textWatcher?.let {
                            removeTextChangedListener(it)
                        }
                        addTextChangedListener(this)
                        // Remembered so the next bind of this holder can detach it.
                        holder2.textWatcher = this
                    }
                }
            }
        }
    }
}
