package splash

import android.app.Activity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

/**
 * The boot screen's splash, on the AndroidX splash-screen library: [install] puts it up, it stays
 * while the condition is true, and the exit listener runs once it is taken down.
 */
open class SplashHelper(protected val activity: Activity) {
    private var condition: () -> Boolean = { false }
    private var exitListener: (() -> Unit)? = null

    open fun install() {
        val splashScreen = activity.installSplashScreen()
        splashScreen.setKeepOnScreenCondition { condition() }
        splashScreen.setOnExitAnimationListener { provider ->
            provider.remove()
            exit()
        }
    }

    /** Runs the exit listener, once however often the splash is taken down. */
    protected fun exit() {
        val listener = exitListener ?: return
        exitListener = null
        listener()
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
