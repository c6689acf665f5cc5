/*
 * Maps AbsSeekBar views with a fixed priority of 1 and no hit type, adding the thumb drawable
 * after the parent's items.
 */
package app.ui.mapping

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AbsSeekBar
import app.lists.DrawListHelper
import app.ui.model.DrawItem
import app.ui.model.HitType

open class SeekBarMapper : AbsViewMapper() {
    private val seekBarClass = AbsSeekBar::class.java

    final override fun getPriority(view: View): Int = 1

    override fun getViewClass(): Class<*>? = seekBarClass

    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val seekBar = view as? AbsSeekBar ?: return
        // A thumb getter that throws is treated as no thumb.
        val thumb = runCatching { seekBar.thumb }.getOrNull()
        val thumbDrawable: Drawable? = thumb
        var item = thumbDrawable?.let { DrawableBounds.buildDrawableNode(it, null) }
        // Example: paddingLeft 16, thumbOffset 8 and paddingTop 4 move the thumb node 8 right and
        // 4 down.
        item?.bounds?.offset(
            seekBar.paddingLeft - seekBar.thumbOffset,
            seekBar.paddingTop
        )
        DrawListHelper.addItem(drawables, item)
    }

    final override fun getHitType(view: View): HitType? = null
}
