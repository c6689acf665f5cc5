package checkin

import android.app.Activity

/**
 * Holds a strong reference, so a holder that outlives the activity keeps it in memory.
 */
class ActivityHolder(activity: Activity) {
    val activity: Activity = activity
}
