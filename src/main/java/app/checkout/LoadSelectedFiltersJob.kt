/*
 * Reads the stored filter list under the store's mutex and parses its JSON with Gson into an
 * untyped List; a missing key or a parse failure gives null.
 */
package app.checkout

import android.content.SharedPreferences
import kotlinx.coroutines.sync.withLock

internal suspend fun UserPrefsStore.loadSelectedFilters(): List<*>? {
    return mutex.withLock {
        fun __loadOc2(prefs: SharedPreferences): List<*>? {
            val stored = prefs.getString("selected_menu_filters_oc2_MAPPED", null as String?)
            return try { gson.fromJson(stored, List::class.java) } catch (e: Exception) { null }
        }
        __loadOc2(preferences)
    }
}
