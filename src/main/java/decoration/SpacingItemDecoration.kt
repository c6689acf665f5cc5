package decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a vertical list [spacingDp] apart; with [includeEdges] the same space also
 * goes above the first row and below the last. A negative spacing pulls rows together.
 */
class SpacingItemDecoration(context: Context, spacingDp: Int, private val includeEdges: Boolean) :
    RecyclerView.ItemDecoration() {

    private val spacing = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), context.resources.displayMetrics,
    ).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        outRect.top = if (position == 0 && includeEdges) spacing else 0
        outRect.bottom = if (!isLast || includeEdges) spacing else 0
    }
}
