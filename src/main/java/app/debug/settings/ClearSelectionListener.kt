/*
 * Handles the Clear button of the custom URL dialog: the base URL goes back to the configured
 * default, or one endpoint type's override is dropped, and then the screen closes.
 */
package app.debug.settings

import android.content.DialogInterface
import android.widget.Spinner
import app.endpoints.EndpointType
import java.util.LinkedHashMap

class ClearSelectionListener(
    private val typeSpinner: Spinner,
    private val typeMap: LinkedHashMap<String, EndpointType?>,
    private val fragment: DebugFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val typeName = typeSpinner.selectedItem as String
        val selectedType = typeMap[typeName]

        // Null marks the TEMPLATE row, which stands for the base URL rather than for one endpoint
        // type.
        if (selectedType == null) {
            fragment.urlManager().setBaseUrl(fragment.appConfig().getDefaultBaseUrl())
        } else {
            val overrides = fragment.urlManager().overrides
            overrides.urls.remove(selectedType)
            overrides.cache.items.clear()
        }
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
