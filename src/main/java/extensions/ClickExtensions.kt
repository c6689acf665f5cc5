package extensions

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this count as one. */
private const val CLICK_INTERVAL_MS = 500L

/** Calls [onClick] for a click, ignoring further clicks for half a second, as from a double tap. */
fun View.setOnSingleClickListener(onClick: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            onClick()
        }
    }
}
