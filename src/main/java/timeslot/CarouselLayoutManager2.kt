/*
 * Lays items out in a line and, after each vertical scroll and each completed layout, shrinks and
 * fades every child by its distance from the middle of the list. On layout it also pads the parent
 * top and bottom so the first item can reach the center.
 */
package timeslot

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


class CarouselLayoutManager2(
    context: Context,
    orientation: Int,
) : LinearLayoutManager(context, orientation, false) {

    override fun scrollVerticallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dx, recycler, state)
        updateItemScales()
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        // Pads the parent so the first item can be scrolled to the middle
        val firstView = (if (childCount > 0) getChildAt(0) else null) ?: return
        val firstViewHeight = firstView.height
        // If the height is 1000 and the first item is 100 high, padding is 450.
        val padding = height / 2 - firstViewHeight / 2

        // Re-pads only when the computed value differs from the current top padding, so a layout
        // that already matches does not shift the list again.
        if (padding != ((firstView.parent as? View)?.paddingTop ?: 0)) {
            (firstView.parent as? View)?.setPadding(0, padding, 0, padding)
            (firstView.parent as? View)?.scrollBy(0, -padding)
        }

        updateItemScales()
        super.onLayoutCompleted(state)
    }

    private fun updateItemScales() {
        val midpoint = height / 2f
        val d0 = 0.9f * midpoint

        for (i in 0 until childCount) {
            val child = getChildAt(i) as View
            val childMidpoint = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
            // Distance is capped at 90% of half the height: with height 1000, d0 is 450, and a
            // child centered 225 from the middle gets scale 0.925 and alpha 0.7, while 450 or more
            // gives 0.85 and 0.4.
            val d = Math.min(d0, Math.abs(midpoint - childMidpoint))

            val scale = 1f - 0.15f * d / d0
            child.scaleX = scale
            child.scaleY = scale

            child.alpha = 1f - 0.6f * d / d0
        }
    }
}
