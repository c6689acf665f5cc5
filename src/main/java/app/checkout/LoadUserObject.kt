/*
 * Loads the stored user JSON under the mutex and gives null when it is absent or unparsable.
 */
package app.checkout

import com.dorvono.peppersdk.model.users.User
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadUserObject(): User? = mutex.withLock {
    val json = preferences.getString("pepper_user_object", null)
    try {
        gson.fromJson(json, User::class.java)
    } catch (exception: Exception) {
        null
    }
}
