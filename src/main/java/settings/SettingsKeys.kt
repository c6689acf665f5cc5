package settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the settings kept in the preferences data store. */
object SettingsKeys {

    /** The stored setting value, read back as a [SettingValue]. */
    @JvmField
    val VALUE: Preferences.Key<String> = stringPreferencesKey("value")
}
