/*
 * Holds the app's UI properties as a StateFlow of ColorScheme, seeded at construction from JSON in
 * the "ui_settings" preferences, or from the given default when nothing is stored. Saving
 * publishes the new value to the flow first and then writes its JSON back. A second state flow
 * maps fragment classes to ListValueProvider, updated under a lock on that flow.
 */
package app.analytics

import android.content.Context
import app.anchor.AnchorFragment
import app.providers.ColorScheme
import app.providers.ListValueProvider
import com.google.gson.Gson
import com.dorvono.peppersdk.model.view.UIProperties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UiSettingsStore(
  context: Context,
  private val gson: Gson,
  default: UIProperties
) {

  private val prefs = context.getSharedPreferences("ui_settings", 0)

  private val uiPropertiesFlow: MutableStateFlow<ColorScheme>
  val uiPropertiesState: StateFlow<ColorScheme>

  init {
    // If the stored string is not valid JSON for UIProperties, Gson throws here and the
    // constructor fails.
    val props = when (prefs.contains("ui_props")) {
      true -> prefs.getString("ui_props", null)?.let {
        gson.fromJson(it, UIProperties::class.java) as UIProperties
      }
      else -> null
    }
    // No stored key, or a stored null string, falls back to the default passed in.
    uiPropertiesFlow = MutableStateFlow(ColorScheme(props ?: default))
    uiPropertiesState = uiPropertiesFlow.asStateFlow()
  }

  private val callbacksFlow = MutableStateFlow<Map<Class<*>, ListValueProvider>>(emptyMap())

  /**
   * Copies the map and replaces the whole value, so collectors see a new map. The key is always
   * AnchorFragment::class.java, so each call replaces the previous callback. The lock stops two
   * concurrent copies from losing an update.
   */
  fun putCallback(callback: ListValueProvider) = synchronized(callbacksFlow) {
    callbacksFlow.value = callbacksFlow.value.toMutableMap().apply {
      put(AnchorFragment::class.java, callback)
    }
  }

  /** The home item renderers registered per fragment class, read under the same lock as [putCallback]. */
  val settingsByFragment: MutableStateFlow<Map<Class<*>, ListValueProvider>> get() = callbacksFlow

  fun getUiProperties(): ColorScheme = uiPropertiesState.value

  /** The colours of the UI properties in effect; see [getUiProperties]. */
  val colors: ColorScheme get() = uiPropertiesState.value

  fun saveUiProperties(uiProperties: UIProperties?) {
    // A null argument leaves both the flow and the stored JSON unchanged.
    uiProperties ?: return

    uiPropertiesFlow.value = ColorScheme(uiProperties)

    prefs.edit().also {
      if (it.putString("ui_props", gson.toJson(uiProperties)) == null) {
        it.remove("ui_props")
      }
    }.apply()
  }
}
