/*
 * Maps Material TabLayout's nested SlidingTabIndicator view group, looking its class up by binary
 * name once per instance so the mapper can still be built when that class cannot be loaded.
 */
package app.ui.mapping

import android.view.View
import android.view.ViewGroup
import app.ui.model.DrawItem

class TabIndicatorMapper : ViewGroupMapper() {
    private val slidingTabIndicatorClass: Class<*>? =
        try {
            Class.forName("com.google.android.material.tabs.TabLayout\$SlidingTabIndicator")
        } catch (e: Exception) {
            // getViewClass then returns null.
            null
        }

    final override fun getViewClass(): Class<*>? = slidingTabIndicatorClass

    final override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val indicator = view as? ViewGroup ?: return
        try {
            @Suppress("UNUSED_VARIABLE")
            val parent = indicator.parent
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
