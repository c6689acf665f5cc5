package app.ui.mapping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import app.feature.FeatureFlag
import app.ui.model.DrawItem
import app.ui.spec.DrawableSpec

/**
 * A canvas that paints nothing and instead records what is drawn on it: each call adds a
 * [DrawItem] with the area it covers, in the coordinates of the canvas before any transform, and
 * the color it paints with. Shapes and bitmaps are recorded as drawables (type 1), text as runs of
 * text (type 2). Callers read and clear [recordedItems] after each use.
 */
open class CanvasRecorder : Canvas() {

    @JvmField
    val recordedItems: ArrayList<DrawItem> = ArrayList()

    /** The recorded items, oldest first. */
    val items: ArrayList<DrawItem> get() = recordedItems

    /** Saves the matrix and clip; pass the result to [restoreState]. */
    fun saveState(): Int = save()

    fun restoreState(saveCount: Int) {
        restoreToCount(saveCount)
    }

    /**
     * The recorder has no bitmap, so its real clip is empty; it reports an unbounded clip instead,
     * so that layouts and drawables draw all of their content onto it.
     */
    override fun getClipBounds(bounds: Rect?): Boolean {
        bounds?.set(-UNBOUNDED, -UNBOUNDED, UNBOUNDED, UNBOUNDED)
        return true
    }

    override fun quickReject(rect: RectF): Boolean = false

    override fun quickReject(path: Path): Boolean = false

    override fun quickReject(left: Float, top: Float, right: Float, bottom: Float): Boolean = false

    private fun record(type: Int, area: RectF, paint: Paint?, state: Int = 0) {
        val mapped = RectF(area)
        @Suppress("DEPRECATION")
        matrix.mapRect(mapped)
        val bounds = Rect()
        mapped.roundOut(bounds)
        if (bounds.isEmpty) return
        val color = paint?.let { PaintUtils.resolveColor(it) }
        val spec = when {
            color == null -> DrawableSpec(IntArray(0), setOf(FeatureFlag.RENDERABLE))
            Color.alpha(color) == 0 -> DrawableSpec(intArrayOf(color), emptySet())
            else -> DrawableSpec(color)
        }
        val opaque = paint != null && color != null && Color.alpha(color) == 255 && paint.style == Paint.Style.FILL
        recordedItems.add(DrawItem(type, spec, state, bounds, null, null, opaque))
    }

    private fun recordText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
        if (start >= end) return
        val width = paint.measureText(text, start, end)
        val metrics = paint.fontMetrics
        val left = when (paint.textAlign) {
            Paint.Align.CENTER -> x - width / 2
            Paint.Align.RIGHT -> x - width
            else -> x
        }
        // Shadowed text is kept apart from plain text, so runs merge only within one shadow tone.
        record(2, RectF(left, y + metrics.ascent, left + width, y + metrics.descent), paint, PaintUtils.getShadowTone(paint))
    }

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        record(1, RectF(left, top, right, bottom), paint)

    override fun drawRect(rect: RectF, paint: Paint) = record(1, rect, paint)

    override fun drawRect(r: Rect, paint: Paint) = record(1, RectF(r), paint)

    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) = record(1, rect, paint)

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) =
        record(1, RectF(left, top, right, bottom), paint)

    override fun drawOval(oval: RectF, paint: Paint) = record(1, oval, paint)

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) =
        record(1, RectF(left, top, right, bottom), paint)

    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) =
        record(1, RectF(cx - radius, cy - radius, cx + radius, cy + radius), paint)

    override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) =
        record(1, oval, paint)

    override fun drawArc(
        left: Float, top: Float, right: Float, bottom: Float,
        startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint,
    ) = record(1, RectF(left, top, right, bottom), paint)

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        val half = paint.strokeWidth / 2
        record(
            1,
            RectF(minOf(startX, stopX) - half, minOf(startY, stopY) - half, maxOf(startX, stopX) + half, maxOf(startY, stopY) + half),
            paint,
        )
    }

    override fun drawPath(path: Path, paint: Paint) {
        val area = RectF()
        @Suppress("DEPRECATION")
        path.computeBounds(area, true)
        record(1, area, paint)
    }

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) =
        record(1, RectF(left, top, left + bitmap.width, top + bitmap.height), null)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) = record(1, dst, null)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) = record(1, RectF(dst), null)

    override fun drawText(text: String, x: Float, y: Float, paint: Paint) =
        recordText(text, 0, text.length, x, y, paint)

    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        recordText(text, start, end, x, y, paint)

    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) =
        recordText(text, start, end, x, y, paint)

    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) =
        recordText(String(text, index, count), 0, count, x, y, paint)

    override fun drawTextRun(
        text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = recordText(text, start, end, x, y, paint)

    override fun drawTextRun(
        text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int,
        x: Float, y: Float, isRtl: Boolean, paint: Paint,
    ) = recordText(String(text, index, count), 0, count, x, y, paint)

    private companion object {
        /** Half of Int's range, so that offsets of the reported clip cannot overflow. */
        const val UNBOUNDED = Int.MAX_VALUE / 2
    }
}
