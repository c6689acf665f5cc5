/*
 * Handles picker events by kind. Kind 0 treats the value as the chosen Country, sends its key back
 * under the dialog's request key and dismisses. Any other kind stores the value's text as the
 * search query.
 */
package app.picker

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import countries.Country

public final class PickerCallback(
    val owner: PickerDialogFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Country
                val key = owner.requestKey
                // Without a request key no result can be posted, so the dialog only closes.
                if (key == null) {
                    owner.dismissAllowingStateLoss()
                } else {
                    owner.setFragmentResult(key, bundleOf(Pair("result", result.key)))
                    owner.dismissAllowingStateLoss()
                }
            }
            else -> {
                owner.query.value = value?.toString()
            }
        }
    }

    /** A tapped row of the picker list; handled as [invoke]. */
    fun onItemSelected(item: Any?) = invoke(item)
}
