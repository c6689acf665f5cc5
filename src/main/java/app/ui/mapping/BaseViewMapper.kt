package app.ui.mapping

import android.view.View
import android.widget.TextView
import app.lists.DrawListHelper
import app.ui.model.DrawItem

/**
 * Maps text views: the background, then the compound drawables around the text, then the text
 * itself as runs of text (at most [maxTextLines] lines).
 */
abstract class BaseViewMapper : ViewTypeMapper() {

    protected open val maxTextLines: Int get() = Int.MAX_VALUE

    override fun collectDrawables(view: View, drawables: ArrayList<DrawItem>) {
        super.collectDrawables(view, drawables)
        val textView = view as? TextView ?: return
        for (drawable in textView.compoundDrawables) {
            DrawListHelper.addItem(drawables, drawable?.let { DrawableBounds.buildDrawableNode(it, null) })
        }
        val layout = textView.layout ?: return
        // Text items are in the layout's coordinates; they move to the view's by the padding.
        val left = textView.totalPaddingLeft - textView.scrollX
        val top = textView.totalPaddingTop - textView.scrollY
        TextLayoutRects.drawTextRects(layout, minOf(maxTextLines, textView.maxLines.takeIf { it >= 0 } ?: Int.MAX_VALUE)) { item ->
            item.bounds.offset(left, top)
            drawables.add(item)
        }
    }
}
