package checkin

import android.content.SharedPreferences
import app.checkout.UserPrefsStore
import io.reactivex.Single
import java.util.UUID

/**
 * Gives this installation a stable id, which the sign-in calls send so the backend can tell devices
 * apart. The id is made once, as a random UUID, and kept in the user preferences.
 */
class InstanceIdManager(val prefsStore: UserPrefsStore) {

    /** Emits the stored id, making and storing one first if there is none. */
    val instanceId: Single<String>
        get() = Single.fromCallable {
            prefsStore.preferences.getString(KEY_INSTANCE_ID, null) ?: UUID.randomUUID().toString().also { id ->
                prefsStore.runOnPreferences(prefsStore.preferences, false) {
                    (it as SharedPreferences.Editor).putString(KEY_INSTANCE_ID, id)
                }
            }
        }

    /** [instanceId] under the name the Google sign-in steps use. */
    fun instanceIdSingle(): Single<String> = instanceId

    private companion object {
        const val KEY_INSTANCE_ID = "pepper_static_instance_id"
    }
}
