package app.ui.mapping

import android.view.View
import androidx.appcompat.widget.FitWindowsFrameLayout

class FitWindowsFrameLayoutMapper : FrameLayoutType() {
    /**
     * Null if the probe throws an Exception; getViewClass then returns null.
     */
    private val frameLayoutClass: Class<*>? =
        try {
            // Touching a static member confirms the class is available at runtime.
            FitWindowsFrameLayout::class.java.also { expected ->
                @Suppress("UNUSED_VARIABLE")
                val checkField = FitWindowsFrameLayout.a
            }
        } catch (e: Exception) {
            null
        }

    final override fun getPriority(view: View): Int = 1

    final override fun getViewClass(): Class<*>? = frameLayoutClass
}
