/*
 * Reads the stored check-in JSON under the store's mutex and returns null when nothing is stored
 * or parsing throws.
 */
package app.checkout

import com.dorvono.peppersdk.model.checkin.CheckIn
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadCurrentCheckin(): CheckIn? = mutex.withLock {
    val json = preferences.getString("currentCheckin", null)
    try {
        gson.fromJson(json, CheckIn::class.java)
    } catch (exception: Exception) {
        null
    }
}
