package app.location

import android.location.Location
import android.os.Build
import androidx.annotation.RequiresApi

/** Marks locations the debug settings set in place of the device's own. */
object MockLocationHelper {

    /** Flags [location] as a mock location, so it is told apart from a real fix. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun markAsMock(location: Location) {
        location.isMock = true
    }
}
