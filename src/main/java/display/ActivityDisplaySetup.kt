package display

import android.app.Activity
import androidx.core.view.WindowCompat

/**
 * How every screen uses the display: content is laid out edge to edge, under the status and
 * navigation bars, and the screens' inset listeners pad their bars. Runs before the activity's
 * views exist.
 */
object ActivityDisplaySetup {
    @JvmStatic
    fun configure(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}
