package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [spacing] pixels between the items of a linear list, along its orientation; with
 * [includeEdges] the same space also goes before the first item and after the last.
 */
class SpacingDecoration(spacing: Float, private val includeEdges: Boolean) : RecyclerView.ItemDecoration() {

    private val spacing = spacing.toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val start = if (position == 0 && !includeEdges) 0 else spacing
        val end = if (position == state.itemCount - 1 && includeEdges) spacing else 0
        val manager = parent.layoutManager
        if (manager is LinearLayoutManager && manager.orientation == RecyclerView.VERTICAL) {
            outRect.top = start
            outRect.bottom = end
        } else {
            outRect.left = start
            outRect.right = end
        }
    }
}
