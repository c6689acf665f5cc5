package app.callbacks

import android.content.SharedPreferences
import app.analytics.AnalyticsTracker
import checkin.LocationPermissionState
import checkin.PermissionGranted
import checkin.PermissionPartiallyGranted
import checkin.PermissionType
import io.reactivex.Single

/**
 * Callback whose action depends on [kind]:
 * - 18: writes the gift card number history [captured] with the preferences editor passed in;
 * - 25: follows the value passed in with the single [captured], pairing both results;
 * - any other kind: logs the user's answer to a location permission request of type [captured].
 */
class AwardCallback(private val kind: Int, private val captured: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        18 -> {
            (input as SharedPreferences.Editor).putStringSet(GIFT_CARD_HISTORY_KEY, captured as Set<String>)
            Unit
        }
        25 -> (captured as Single<Any>).map { Pair(input, it) }
        else -> {
            val type = captured as PermissionType
            // Only location requests are tracked; a partial grant counts as allowed.
            if (type == PermissionType.LOCATION_COARSE || type == PermissionType.LOCATION_FINE) {
                val state = input as LocationPermissionState
                if (state is PermissionGranted || state is PermissionPartiallyGranted) {
                    AnalyticsTracker.logEvent("Location_Permission_Allow_In_Use_Tapped")
                } else {
                    AnalyticsTracker.logEvent("Location_Permission_Deny_Tapped")
                }
            }
            Unit
        }
    }

    private companion object {
        const val GIFT_CARD_HISTORY_KEY = "gift_card_autocomplete_history"
    }
}
