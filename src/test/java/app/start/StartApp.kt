package app.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StandInBackend
import java.io.File

/**
 * The README's start command (not one of the tests): starts the stand-in backend, points the app at
 * it, starts the app from its launcher under Robolectric and follows it from screen to screen,
 * saving a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var backend: StandInBackend

        /** Before Robolectric creates the application, which builds the SDK with the backend's root. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StandInBackend().start()
            System.setProperty("pepper.base_url", backend.url)
        }
    }

    @Test
    fun start() {
        val screens = File("target/screens").apply { mkdirs() }
        try {
            var activity: Activity? = Launcher.start()
            var shown = 0
            while (activity != null && shown < 10) {
                save(activity, File(screens, "%02d-%s.png".format(++shown, activity.javaClass.simpleName)))
                activity = Launcher.next()
            }
        } finally {
            backend.shutdown()
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
