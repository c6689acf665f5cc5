/*
 * Reads the first current value from savedX.data, makes a read-only copy and passes it to
 * updatePreferences.
 */
package app.preferences

import kotlinx.coroutines.flow.first

internal class SnapshotPreferencesCoroutine(
    private val dataStore: EmptyScreen,
) {
    suspend fun snapshot() {
        val dataStoreData = dataStore.savedX.data.first()
        val readOnlyData = dataStoreData.toPreferences()

        dataStore.updatePreferences(readOnlyData)
    }
}
