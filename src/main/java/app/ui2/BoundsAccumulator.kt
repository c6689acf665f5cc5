package app.ui2

import android.graphics.Rect
import app.ui.model.DrawItem

/**
 * Grows [bounds] to cover every recorded item handed to it. [kind] names the caller's use; the
 * recording of a drawable's area (kind 15) is the one use.
 */
class BoundsAccumulator(private val kind: Int, private val bounds: Rect) : (DrawItem) -> Unit {
    override fun invoke(item: DrawItem) {
        bounds.union(item.bounds)
    }
}
