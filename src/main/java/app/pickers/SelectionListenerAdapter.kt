package app.pickers

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Hands the confirmed picker selection to [block]; [type] names the picker (1 = date of birth). */
class SelectionListenerAdapter(
    private val type: Int,
    private val block: (Any?) -> Any?,
) : MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        block(selection)
    }
}
