/*
 * Writes one preference, or removes it when the value is null, then passes the edited preferences
 * to dataStore.updatePreferences.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class PutOrRemovePreferenceCoroutine<T>(
    private val value: T?,
    private val key: Preferences.Key<T>,
    private val dataStore: EmptyScreen,
) {

    suspend fun putOrRemove(preferences: MutablePreferences) {
        if (value != null) {
            preferences[key] = value
        } else {
            preferences.remove(key)
        }
        // This runs after both the set and the remove branches, so dataStore sees the edit either
        // way.
        dataStore.updatePreferences(preferences)
    }
}
