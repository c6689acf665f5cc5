package app.start

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a start under Robolectric, and no more: it creates the androidx.startup
 * provider that the manifest registers (Robolectric creates no content providers itself), so the
 * app's initializers run; opens the manifest's launcher activity; runs the main looper while the
 * app's background work (its HTTP calls on RxJava's threads) comes back; and opens each activity
 * that the app starts; and scrolls a screen with a finger's drag and taps it, as a user does. Animations are off,
 * as on a test device (the framework's test switch): the frames of a bottom sheet's corner animation
 * are each drawn through Robolectric's slow path operations.
 */
object Launcher {

    /** Starts the app from its launcher, with [extras] on the launch intent. */
    fun start(extras: Intent? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        extras?.let { intent.putExtras(it) }
        return open(intent)
    }

    /** Opens the activity that [intent] names and lets it settle. */
    fun open(intent: Intent): Activity {
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper until [done] holds, or [millis] have passed. */
    fun settle(millis: Long = 3000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Drags a finger slowly up [activity]'s screen by half its height, as a user scrolls. */
    fun swipeUp(activity: Activity) {
        val screen = activity.window.decorView
        val x = screen.width / 2f
        val from = screen.height * 0.75f
        fun touch(action: Int, y: Float, at: Long) =
            MotionEvent.obtain(0, at, action, x, y, 0).also { activity.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN, from, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, from - step * screen.height * 0.05f, step * 100L)
        touch(MotionEvent.ACTION_UP, from - screen.height * 0.5f, 2000)
        settle(300)
    }

    /** Taps [view] with a finger at its centre, as a user does: it must be shown whole inside its window. */
    fun tap(view: View) {
        check(view.isShown && Shown.inWindow(view)) { "not shown in the window: $view" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        settle(300)
    }

    /** Waits for the app to start an activity, and opens it; null when it starts none. */
    fun next(): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        settle { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity?.let { open(it) }
    }
}
