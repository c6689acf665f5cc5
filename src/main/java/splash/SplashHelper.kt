package splash

import android.app.Activity
import android.view.ViewTreeObserver

/**
 * Keeps the launch window (the splash) on screen before API 31: the first frames are held back
 * while the condition is true, and the exit listener runs once the content is drawn.
 */
open class SplashHelper(protected val activity: Activity) {
    protected var condition: () -> Boolean = { false }
    protected var exitListener: (() -> Unit)? = null

    open fun install() {
        val observer = activity.window.decorView.viewTreeObserver
        observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (condition()) return false
                activity.window.decorView.viewTreeObserver.removeOnPreDrawListener(this)
                exitListener?.invoke()
                return true
            }
        })
    }

    /** The splash stays while [condition] returns true. */
    open fun setCondition(condition: () -> Boolean) {
        this.condition = condition
    }

    /** [listener] runs once the splash is gone. */
    open fun setExitListener(listener: () -> Unit) {
        exitListener = listener
    }
}
