package splash

import android.app.Activity
import androidx.annotation.RequiresApi

/**
 * The splash from API 31 on, where the system draws it. The system shows it only when it starts the
 * app's task (not when the app opens the boot screen again, e.g. after a restart), and only then
 * calls the exit listener; so the splash also counts as gone once the screen's first frame is up.
 */
@RequiresApi(31)
class SplashHelperApi31(activity: Activity) : SplashHelper(activity) {
    override fun install() {
        super.install()
        activity.window.decorView.post { exit() }
    }
}
