/*
 * Adds a thin tinted divider under rows of a MenuAdapter list. Every row gets a bottom gap for it,
 * but onDraw paints only under view types 1 to 3 whose grid span is 1 to 3. The divider is inset
 * by the start and end paddings, which swap sides in right-to-left layouts. The canvas is saved
 * and restored around the drawing so the padding clip does not outlast it.
 */
package app.filters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import ui.ViewUtils.dpToPx
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Draws a hairline divider below menu rows.
 */
class SectionDividerDecoration (
    context: Context,
    @ColorInt color: Int,
    private val startPadding: Int,
    private val endPadding: Int
) : ItemDecoration() {

    private val dividerHeight: Int
    private val divider: ShapeDrawable
    private val bounds = Rect()

    /**
     * Rounded up to whole pixels, e.g. 1dp at density 2.625 is 2.625px, which gives 3.
     */
    init {
        // draw a 1dp divider underneath the item
        dividerHeight = ceil(dpToPx(1f, context.resources)).roundToInt()

        divider = ShapeDrawable()
        divider.setTint(color)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
    ) {
        // Applied to every row, whether or not onDraw draws under it.
        outRect.set(0, 0, 0, 0)
        outRect.bottom = dividerHeight + divider.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: State) {
        val layoutManager = parent.layoutManager ?: return
        // Without a layout manager or a MenuAdapter nothing is drawn, though the gaps stay.
        if (parent.adapter !is MenuAdapter) return

        // compute the inset divider boundaries
        canvas.save()

        val (left, right) = if (parent.clipToPadding) {
            parent.paddingLeft to (parent.width - parent.paddingRight).also { x ->
                canvas.clipRect(parent.paddingLeft, parent.paddingTop, x, parent.height - parent.paddingBottom)
            }
        } else {
            0 to parent.width
        }

        val isRTL = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // E.g. width 1080, no parent padding, start 48 and end 16: LTR spans 48 to 1064, RTL spans
        // 16 to 1032.
        val dividerStartX: Int = left + if (isRTL) endPadding else startPadding
        val dividerEndX: Int = right - if (isRTL) startPadding else endPadding

        // draw a hairline divider between rows for grid span sizes
        for (i in 0 until parent.childCount - 1) {
            // The loop ends before the last child, which never gets a divider.
            val child = parent.getChildAt(i)

            val viewHolder = parent.getChildViewHolder(child)

            // only rows of view types 1-3 that span 1-3 columns get a divider
            when (viewHolder.itemViewType) {
                1, 2, 3 -> {

                    // Any layout manager other than GridLayoutManager gives 0, so no divider is
                    // drawn.
                    val spanSize by lazy {
                        with (layoutManager as? GridLayoutManager) {
                            this?.spanSizeLookup?.getSpanSize(parent.getChildAdapterPosition(parent.getChildAt(i)))
                        } ?: 0
                    }

                    if (spanSize == 1 || spanSize == 2 || spanSize == 3)  {
                        parent.getDecoratedBoundsWithMargins(child, bounds)

                        // Adding translationY keeps the divider under a row while the row
                        // animates.
                        val bottom = bounds.bottom + child.translationY.roundToInt()
                        val top = bottom - divider.intrinsicHeight - dividerHeight

                        divider.setBounds(dividerStartX, top, dividerEndX, bottom)
                        divider.draw(canvas)
                    }
                }
            }
        }
        canvas.restore()
    }
}
