package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Preferences kept in [savedX], with the last known snapshot in [preferences] so they can be read
 * without suspending.
 */
class EmptyScreen(val savedX: DataStore<Preferences>) {

    private val current = MutableStateFlow(emptyPreferences())

    val preferences: StateFlow<Preferences> = current.asStateFlow()

    /** Records [preferences] as the current snapshot. */
    fun updatePreferences(preferences: Preferences) {
        current.value = preferences
    }
}
