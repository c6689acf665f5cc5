package checkin

import android.app.Activity
import io.reactivex.Completable

/**
 * Holds a strong reference, so a holder that outlives the activity keeps it in memory.
 */
class ActivityHolder(activity: Activity) {
    val activity: Activity = activity

    /**
     * Sets the activity window's brightness to [brightness] (0 to 1) while subscribed; disposing
     * restores the system brightness.
     */
    fun getBrightnessSetter(brightness: Float): Completable = Completable.create(BrightnessSetter(this, brightness))
}
