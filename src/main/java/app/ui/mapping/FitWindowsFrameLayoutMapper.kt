/*
 * Maps the AppCompat FitWindowsFrameLayout with a fixed priority of 1 for every view, resolving
 * its class once per instance.
 */
package app.ui.mapping

import android.view.View
import androidx.appcompat.widget.FitWindowsFrameLayout

class FitWindowsFrameLayoutMapper : FrameLayoutType() {
    private val frameLayoutClass: Class<*>? =
        try {
            // Class.forName (which initializes the class) confirms the class is available at runtime.
            FitWindowsFrameLayout::class.java.also { expected ->
                @Suppress("UNUSED_VARIABLE")
                val checkField = Class.forName(expected.name)
            }
        } catch (e: Exception) {
            // Any Exception from the lookup leaves the class null, which getViewClass then
            // returns.
            null
        }

    final override fun getPriority(view: View): Int = 1

    final override fun getViewClass(): Class<*>? = frameLayoutClass
}
