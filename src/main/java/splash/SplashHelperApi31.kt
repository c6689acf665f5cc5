package splash

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi

/**
 * The splash from API 31 on, where the system draws it: the first frames are held back while the
 * condition is true, and the exit listener runs when the system splash is taken down.
 */
@RequiresApi(31)
class SplashHelperApi31(activity: Activity) : SplashHelper(activity) {

    override fun install() {
        val observer = activity.window.decorView.viewTreeObserver
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (condition()) return false
                activity.window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
        activity.splashScreen.setOnExitAnimationListener { splashView ->
            splashView.remove()
            exitListener?.invoke()
        }
    }
}
