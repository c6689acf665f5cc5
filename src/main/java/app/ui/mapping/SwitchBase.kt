/*
 * Records a SwitchCompat as what the compound-button mapper adds, followed by its track and thumb.
 */
package app.ui.mapping

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.lists.DrawListHelper
import app.ui.model.DrawItem

/** Maps switches: a compound button drawn as its track with the thumb on top. */
open class SwitchBase : CompoundButtonMapper() {
    override fun getViewClass(): Class<*> = SwitchCompat::class.java

    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        // Views that are not a SwitchCompat keep only the inherited items.
        val switch = view as? SwitchCompat ?: return
        // A missing drawable hands null to addItem. The track goes before the thumb so that the
        // thumb ends up on top.
        DrawListHelper.addItem(drawables, switch.trackDrawable?.let { DrawableBounds.buildDrawableNode(it, null) })
        DrawListHelper.addItem(drawables, switch.thumbDrawable?.let { DrawableBounds.buildDrawableNode(it, null) })
    }
}
