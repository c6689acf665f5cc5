package app.ui.mapping

import android.view.View
import android.widget.ProgressBar
import app.lists.DrawListHelper
import app.ui.model.DrawItem

/** Maps progress bars: the background, then the current progress or indeterminate drawable. */
abstract class AbsViewMapper : ViewTypeMapper() {
    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val bar = view as? ProgressBar ?: return
        val drawable = if (bar.isIndeterminate) bar.indeterminateDrawable else bar.progressDrawable
        val item = drawable?.let { DrawableBounds.buildDrawableNode(it, null) }
        // The progress drawable is drawn inside the padding.
        item?.bounds?.offset(bar.paddingLeft, bar.paddingTop)
        DrawListHelper.addItem(drawables, item)
    }
}
