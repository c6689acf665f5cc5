package app.checkout

import android.content.SharedPreferences
import android.os.RemoteException
import app.analytics.AnalyticsTracker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.RuntimeRemoteException

/** Side effects selected by [kind], parameterised by [flag]. */
internal class FlagAction(private val kind: Int, private val flag: Boolean) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        // Only stages the flag on the editor; the caller applies it.
        0 -> { // logged-in flag write to the prefs Editor
            (p as SharedPreferences.Editor).putBoolean("pepper_logged_in", flag)
            Unit
        }
        1 -> { // writes the inverted flag to the map settings binder (transaction 4)
            val settings = (p as GoogleMap).uiSettings
            try {
                // Inverted: a true flag writes 0 and a false flag writes 1.
                settings.isScrollGesturesEnabled = !flag
                Unit
            } catch (e: RemoteException) {
                // Rethrown unchecked so the invoke signature needs no checked exception.
                throw RuntimeRemoteException(e)
            }
        }
        else -> { // analytics event when the check-in prompt is shown
            // Nothing is logged when the flag is false.
            if (flag) AnalyticsTracker.logEvent("Prompted_Checkin_Shown")
            Unit
        }
    }
}
