package app.endpoints

import android.content.SharedPreferences
import sdk.SdkClient

/**
 * Where the app's REST calls go, as the debug settings change it: the base URL of every call, kept
 * under "pepper_base_url" for the next start (the SDK reads it when it is built), and the
 * per-group [overrides]. A change takes effect on the next call.
 */
class UrlManager(private val client: SdkClient, private val preferences: SharedPreferences) {

    /** The API groups sent to a base URL of their own. */
    val overrides: EndpointOverrides
        get() = client.overrides

    fun setBaseUrl(url: String) {
        client.setBaseUrl(url)
        preferences.edit().putString("pepper_base_url", url).apply()
    }
}
