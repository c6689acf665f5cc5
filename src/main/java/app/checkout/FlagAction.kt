package app.checkout

import android.content.SharedPreferences
import android.os.RemoteException
import app.analytics.AnalyticsTracker
import app.mapbinder.MapSettingsProxy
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
            val settings = (p as GoogleMap).settings
            try {
                val delegate: MapSettingsProxy = settings.delegate as MapSettingsProxy
                val parcel = delegate.P()
                // Inverted: a true flag writes 0 and a false flag writes 1.
                parcel.writeInt(if (flag) 0 else 1)
                delegate.T(parcel, 4)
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
