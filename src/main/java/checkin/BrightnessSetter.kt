/*
 * Writes the brightness into the activity window's layout attributes on subscribe and never
 * completes, so it holds until disposal runs the BrightnessRestorer.
 */
package checkin

import android.app.Activity
import android.view.WindowManager
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class BrightnessSetter(
    val holder: ActivityHolder,
    val brightness: Float
) : CompletableOnSubscribe {
    
    override fun subscribe(it: CompletableEmitter) {
        val activity: Activity = this.holder.activity
        val layoutParams: WindowManager.LayoutParams? = activity.window?.attributes
        layoutParams?.screenBrightness = this.brightness
        // Writing the attributes back applies the change; with no window both steps are skipped.
        activity.window?.attributes = layoutParams
        it.setCancellable(BrightnessRestorer(this.holder))
    }
}
