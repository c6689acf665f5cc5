/*
 * Reads the cached tenant settings under the store's mutex, returning null for a missing value or
 * for JSON that fails to parse.
 */
package app.checkout

import com.dorvono.peppersdk.model.settings.TenantSettings
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.getTenantSettings(): TenantSettings? = mutex.withLock {
    val json = preferences.getString("tenant_settings", null)
    try {
        gson.fromJson(json, TenantSettings::class.java)
    } catch (exception: Exception) {
        null
    }
}
