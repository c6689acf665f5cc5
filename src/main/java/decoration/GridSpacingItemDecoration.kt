package decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spaces the cells of a grid [spacingDp] apart; with [includeEdge] the same space also goes
 * between the outer cells and the list's edges. A negative spacing pulls cells together (for
 * cells that bring their own margins).
 */
class GridSpacingItemDecoration(context: Context, spacingDp: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), context.resources.displayMetrics,
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val (column, spanCount) = when (val manager = parent.layoutManager) {
            is StaggeredGridLayoutManager ->
                (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex to manager.spanCount
            is GridLayoutManager ->
                (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex to manager.spanCount
            else -> 0 to 1
        }
        if (includeEdge) {
            // Each column gets an equal share of the edge and gap space.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
