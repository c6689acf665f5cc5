/*
 * Lets list rows be swiped left or right, with no dragging, and passes the swiped row's adapter
 * position to onSwiped. While a swipe is drawn, onChildDraw paints a red strip over the uncovered
 * area and a white delete icon near the swipe's starting edge. The icon is scaled up by an
 * overshooting interpolator as the swipe nears a fixed threshold. The callback then lifts the row
 * above its siblings and moves it by the swipe offset; other action states return before drawing
 * anything.
 */
package app.filters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ui.ViewUtils.dpToPx
import com.elnono.tenants.tenantname.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Swipe callback that draws a red background with a delete icon behind a swiped row.
 */
class SwipeActionCallback(
    context: Context,
    val onSwiped: (pos: Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
) {

    private val backgroundPaint = Paint().apply {
        color = context.getColor(android.R.color.holo_red_light)
        flags = Paint.ANTI_ALIAS_FLAG
    }

    private val backgroundRect = RectF()
    private val interpolator: Interpolator = AnticipateOvershootInterpolator()
    /**
     * mutate() gives this callback its own drawable state, so the white tint does not change other
     * uses of the same resource.
     */
    private val deleteIcon: Drawable? = context.getDrawable(R.drawable.ic_delete_05_dark)?.mutate()?.apply {
        setTint(Color.WHITE)
    }

    private val iconSize: Float = dpToPx(24f, context.resources)
    /**
     * A 24dp icon plus 16dp on each side makes 56dp, e.g. 112px at density 2.
     */
    private val swipeThreshold: Float = dpToPx(16f, context.resources).let { padding ->
        iconSize + padding + padding
    }

    /**
     * Returning false rejects every move; drag directions are already 0.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * absoluteAdapterPosition is the position in the whole adapter, not within a nested one.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwiped.invoke(viewHolder.absoluteAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // once the released item has left the screen, keep drawing at its current translation
        var adjustedDX = dX
        // True only when the truncated offset equals the row's width exactly.
        val isOffScreen = abs(dX).toInt() == viewHolder.itemView.width
        if (isOffScreen && !isCurrentlyActive) {
            adjustedDX = viewHolder.itemView.translationX
        }

        when (actionState) {
            ItemTouchHelper.ACTION_STATE_SWIPE -> {

                // draw the red delete animation.
                val itemHeight = viewHolder.itemView.height
                // The share of the threshold covered, from 0 to 1; e.g. a threshold of 112px and a
                // 56px swipe give 0.5.
                val swipeFraction = min(1f, max(0f, min(swipeThreshold, abs(adjustedDX)) / swipeThreshold))
                // The interpolator dips below 0 at first, which is clamped here so the icon stays
                // hidden. It then rises past 1 before settling, so the icon briefly grows beyond
                // 24dp; at 0.5 it gives 0.5.
                val iconScale = max(0f, interpolator.getInterpolation(swipeFraction))

                // Calculate dimensions
                val containerHeight = itemHeight
                val iconWidth = iconSize * iconScale
                val iconHeight = iconSize * iconScale

                // Center the icon vertically
                val centerY = viewHolder.itemView.top + (containerHeight / 2).toFloat()
                val iconTop = (centerY - (iconHeight / 2)).toInt()
                val iconBottom = (iconTop + iconHeight).toInt()

                val paint = backgroundPaint
                val rect = backgroundRect
                val icon = deleteIcon

                when {
                    adjustedDX > 0 -> { // Swiping right
                        // Draw the background starting from the left edge
                        rect.apply {
                            left = 0f
                            top = viewHolder.itemView.top.toFloat()
                            right = adjustedDX
                            bottom = viewHolder.itemView.bottom.toFloat()
                        }
                        c.drawRect(rect, paint)

                        // Draw delete icon centered in the swipe area
                        if (icon != null) {
                            // Centres the icon in the uncovered strip until the strip reaches the
                            // threshold, then holds it there; e.g. a 112px threshold, a 200px
                            // offset and a 48px icon give left 32 and right 80.
                            val iconLeft = (adjustedDX.coerceAtMost(swipeThreshold) / 2 - iconWidth/2).toInt()

                            icon.setBounds(
                                iconLeft,
                                iconTop,
                                (iconLeft + iconWidth).toInt(),
                                iconBottom
                            )
                            icon.draw(c)
                        }
                    }
                    adjustedDX < 0 -> { // Swiping left
                        val absDX = abs(adjustedDX)
                        // Draw the background ending at the right edge
                        rect.apply {
                            left = viewHolder.itemView.right - absDX
                            top = viewHolder.itemView.top.toFloat()
                            right = viewHolder.itemView.right.toFloat()
                            bottom = viewHolder.itemView.bottom.toFloat()
                        }
                        c.drawRect(rect, paint)

                        if (icon != null) {
                            val swipeDistance = absDX.coerceAtMost(swipeThreshold)
                            // Mirrors the right swipe: the icon's centre sits half the capped
                            // distance in from the right edge.
                            val iconRight = (rect.right - swipeDistance / 2 + iconWidth / 2).toInt()

                            icon.setBounds(
                                (iconRight - iconWidth).toInt(),
                                iconTop,
                                iconRight,
                                iconBottom
                            )
                            icon.draw(c)
                        }
                    }
                }
            }
            else -> return
        }

        // raise the swiped item above other items
        val item = viewHolder.itemView
        // Runs only while the finger is down and the tag is unset, so the elevation is raised once
        // per swipe and the original value is kept in the tag.
        if (isCurrentlyActive && item.getTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation) == null) {

            val originalElevation = ViewCompat.getElevation(item)

            var maxZ = 0f
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child !== item) {
                    val childZ = ViewCompat.getElevation(child)
                    if (childZ > maxZ) {
                        maxZ = childZ
                    }
                }
            }
            // One above the highest sibling elevation, or 1 when no sibling is raised.
            ViewCompat.setElevation(item, maxZ + 1f)
            item.setTag(androidx.recyclerview.R.id.item_touch_helper_previous_elevation, originalElevation)
        }

        when {
            // Both branches move the row by the raw dX, not by the adjustedDX used for the
            // background.
            Math.abs(dX) > 0 -> {
                // apply translation to item
                item.translationX = dX
                item.translationY = dY
            } else ->  {
                // reset translation to item
                item.translationX = dX
                item.translationY = dY
            }
        }
    }
}
