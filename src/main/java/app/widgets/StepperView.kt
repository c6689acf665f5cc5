/*
 * Draws count rounded bars across the padded width, with gap between them; bars 0 through index
 * use the active paint. The setters clamp count to at least 1 and index into 0..count-1, then
 * invalidate.
 */
package app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * A row of equal bars, one per step of a flow. Bars up to the current step are drawn in the
 * primary colour, the rest in the secondary colour.
 */
class StepperView(context: Context) : View(context) {

    private var count = 1
    private var index = 0
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()
    private val gap = 4f * resources.displayMetrics.density
    private val barHeight = 4f * resources.displayMetrics.density

    fun getStepsCount(): Int = count

    fun setStepsCount(count: Int) {
        this.count = count.coerceAtLeast(1)
        // Shrinking the count pulls a too-large index back to the last bar: going from 5 to 3 bars
        // with index 4 gives index 2.
        index = index.coerceIn(0, this.count - 1)
        invalidate()
    }

    fun setStepIndex(index: Int) {
        this.index = index.coerceIn(0, count - 1)
        invalidate()
    }

    fun setColors(primary: Int, secondary: Int) {
        activePaint.color = primary
        inactivePaint.color = secondary
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height wraps the bar plus vertical padding; the width takes what the parent offers.
        val height = paddingTop + paddingBottom + barHeight.toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gaps are taken off first: 300 px wide, 3 bars and a 12 px gap give (300 - 24) / 3 =
        // 92 px per bar.
        val width = (this.width - paddingLeft - paddingRight - gap * (count - 1)) / count
        if (width <= 0f) return
        val top = paddingTop.toFloat()
        val radius = barHeight / 2
        for (step in 0 until count) {
            val left = paddingLeft + step * (width + gap)
            bar.set(left, top, left + width, top + barHeight)
            // step <= index fills the current step too, so index 0 lights the first bar.
            canvas.drawRoundRect(bar, radius, radius, if (step <= index) activePaint else inactivePaint)
        }
    }
}
