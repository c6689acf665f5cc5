package checkin

import android.view.WindowManager
import io.reactivex.functions.Cancellable

/**
 * Hands the screen brightness back to the system setting when the [BrightnessSetter]'s completable
 * is disposed. With no window, nothing changes.
 */
class BrightnessRestorer(private val holder: ActivityHolder) : Cancellable {
    override fun cancel() {
        val window = holder.activity.window ?: return
        val layoutParams = window.attributes
        layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = layoutParams
    }
}
