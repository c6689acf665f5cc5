/*
 * Saves the URL from the custom URL dialog when it matches the web URL pattern. The TEMPLATE row
 * (null type) sets the base URL, and any other row stores an override for its endpoint type and
 * clears the override cache. The screen then closes.
 */
package app.debug.settings

import android.content.DialogInterface
import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import app.endpoints.EndpointType
import java.util.LinkedHashMap

class UrlSaveListener(
    private val urlInput: EditText,
    private val typeSpinner: Spinner,
    private val typeMap: LinkedHashMap<String, EndpointType?>,
    private val fragment: DebugFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val url = urlInput.text.toString()
        if (Patterns.WEB_URL.matcher(url).matches()) {
            val typeName = typeSpinner.selectedItem as String
            val selectedType = typeMap[typeName]

            if (selectedType == null) {
                fragment.urlManager().setBaseUrl(url)
            } else {
                val overrides = fragment.urlManager().overrides
                val urls = overrides.urls
                if (!TextUtils.isEmpty(url)) {
                    urls.put(selectedType, url)
                } else {
                    urls.remove(selectedType)
                }
                overrides.cache.items.clear()
            }

            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            // A URL that fails the pattern only shows a toast; nothing is saved and the screen
            // stays open.
            Toast.makeText(fragment.context, 2131886864, Toast.LENGTH_SHORT).show()
        }
    }
}
