package app.misc

import android.app.Activity
import androidx.annotation.RequiresApi

/** Window transitions between the boot screen and the first real screen (API 34+). */
@RequiresApi(34)
object BootNavigator {

    /** The finishing boot screen closes without an exit animation. */
    @JvmStatic
    fun prepare(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
    }

    /** The screen opened from the boot screen fades in over the splash. */
    @JvmStatic
    fun setupSplash(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, 0)
    }
}
