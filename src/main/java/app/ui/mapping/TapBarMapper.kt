/*
 * Maps TapBarView, reporting every matched view as a TAP_BAR hit and collecting only what the
 * parent mapper collects.
 */
package app.ui.mapping

import android.view.View
import app.ui.model.DrawItem
import app.ui.model.HitType
import app.widget.TapBarView

class TapBarMapper : ViewTypeMapper() {
    private val viewClass: Class<*>? =
        try {
            // Touching a static member confirms the class is available at runtime.
            TapBarView::class.java.also { expected ->
                @Suppress("UNUSED_VARIABLE")
                val checkField = TapBarView.marker
            }
        } catch (e: Exception) {
            // Reading TapBarView.marker forces the class to load; an Exception there leaves the
            // class null, which getViewClass returns.
            null
        }

    final override fun getViewClass(): Class<*>? = viewClass

    final override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
    }

    final override fun getHitType(view: View): HitType? = HitType.TAP_BAR
}
