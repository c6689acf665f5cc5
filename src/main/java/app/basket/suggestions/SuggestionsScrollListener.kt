/*
 * When kind is 1, keeps per-axis scroll values on owner in step with the list's scrolling; other
 * kinds do nothing. Each call decides which axes qualify and, for those, works out a scaled
 * position and length. It then calls owner.j(0) if no axis qualifies, or owner.j(1) if the state
 * was 0 or 1.
 */
package app.basket.suggestions

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y_2

class SuggestionsScrollListener(val kind: Int, val owner: Any) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {

            1 -> {
                val scrollOffset = recyclerView.computeHorizontalScrollOffset()
                val scrollOffset2 = recyclerView.computeVerticalScrollOffset()
                val b = owner as y_2
                val computeVerticalScrollRange = b.s.computeVerticalScrollRange()
                val height = b.r
                val minRange = b.a
                // An axis qualifies only if its content is longer than the visible size and that
                // size is at least the minimum a.
                b.t = computeVerticalScrollRange - height > 0 && height >= minRange
                val computeHorizontalScrollRange = b.s.computeHorizontalScrollRange()
                val width = b.q
                b.u = computeHorizontalScrollRange - width > 0 && width >= minRange
                if (!b.t && !b.u) {
                    if (b.v != 0) b.j(0)
                } else {
                    if (b.t) {
                        val heightF = height.toFloat()
                        // For example, height 500, range 2000 and offset 300 give
                        // (250+300)*500/2000 = 137 here, and min(500, 250000/2000) = 125 on the
                        // next line.
                        b.l = ((heightF / 2.0f + scrollOffset2) * heightF / computeVerticalScrollRange).toInt()
                        b.k = Math.min(height, height * height / computeVerticalScrollRange)
                    }
                    if (b.u) {
                        val widthF = width.toFloat()
                        b.o = ((widthF / 2.0f + scrollOffset) * widthF / computeHorizontalScrollRange).toInt()
                        b.n = Math.min(width, width * width / computeHorizontalScrollRange)
                    }
                    val state = b.v
                    if (state == 0 || state == 1) b.j(1)
                }
            }

        }
    }
}
