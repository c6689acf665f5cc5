/*
 * Draws a line under list rows. getItemOffsets reserves thickness px below each row, and onDraw
 * paints drawable into that space. Both ask isDecorated, so the space and the line match. The
 * insets swap sides in right-to-left layouts.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A hairline under each row of a vertical list. [insetStart] and [insetEnd] keep it off the
 * edges (in px); without [lastItemDecorated] the last row gets none.
 */
class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /** The line's colour; [drawable] is what is drawn, so tint it to match. */
    var color: Int = 0
    var insetStart: Int = 0
    var insetEnd: Int = 0
    var lastItemDecorated: Boolean = true

    /**
     * The density is rounded to whole px and kept at least 1, so a density of 2.75 gives 3 px.
     */
    private val thickness = context.resources.displayMetrics.density.roundToInt().coerceAtLeast(1)

    val drawable: GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(0xFF000000.toInt())
        // Width 0 here, since setBounds in onDraw gives the real width.
        setSize(0, thickness)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isDecorated(view, parent)) thickness else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // In RTL the end inset sits on the left, so the two insets trade places.
        val left = parent.paddingLeft + if (rtl) insetEnd else insetStart
        val right = parent.width - parent.paddingRight - if (rtl) insetStart else insetEnd
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!isDecorated(child, parent)) continue
            // The line goes below the bottom margin and follows translationY, so it moves with an
            // animating row.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                child.translationY.roundToInt()
            drawable.setBounds(left, top, right, top + thickness)
            drawable.draw(canvas)
        }
    }

    private fun isDecorated(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A row without an adapter position gets neither space nor line.
        if (position == RecyclerView.NO_POSITION) return false
        // With no adapter, last is -1, so every positioned row is decorated.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        return lastItemDecorated || position != last
    }
}
