/*
 * Builds round avatar drawables painted entirely in code. The builder's three properties are read
 * only when build is called, and each build gives a new drawable with its own three paints, so
 * later builder changes leave earlier avatars alone. The drawable takes its size from its bounds
 * every time it draws, so one instance fits any view size. Alpha and colour filter go to all three
 * paints and then ask for a redraw.
 */
package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Round avatars drawn without an image: a filled circle with an optional border and a short label,
 * such as a person's initials, centred on it.
 */
object AvatarDrawables {

    /**
     * Each call gives a new builder whose colours and border width start at 0, so an unset fill
     * colour paints a fully transparent circle.
     */
    fun builder(): Builder = Builder()

    class Builder {
        var fillColor: Int = 0
        // Width in pixels; a value of 0 or less draws no border at all.
        var borderWidth: Int = 0
        var borderColor: Int = 0

        /** The avatar showing [text] in [textColor]. */
        fun build(textColor: Int, text: String): Drawable = AvatarDrawable(fillColor, borderWidth, borderColor, textColor, text)
    }

    private class AvatarDrawable(
        fillColor: Int,
        private val borderWidth: Int,
        borderColor: Int,
        textColor: Int,
        private val text: String,
    ) : Drawable() {

        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = fillColor
        }
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth.toFloat()
        }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            // Half the shorter side keeps the shape a circle in non-square bounds: 120x80 bounds
            // give a radius of 40, centred in the box.
            val radius = minOf(bounds.width(), bounds.height()) / 2f
            val cx = bounds.exactCenterX()
            val cy = bounds.exactCenterY()
            canvas.drawCircle(cx, cy, radius, fillPaint)
            if (borderWidth > 0) {
                // The stroke is centred on its path, so it is drawn half a width inside the edge.
                canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
            }
            if (text.isNotEmpty()) {
                // The text scales with the circle: a radius of 40 gives 32-pixel text.
                textPaint.textSize = radius * 0.8f
                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline down until the glyphs' vertical middle sits on cy.
                val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f
                canvas.drawText(text, cx, baseline, textPaint)
            }
        }

        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            borderPaint.alpha = alpha
            textPaint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            borderPaint.colorFilter = colorFilter
            textPaint.colorFilter = colorFilter
            invalidateSelf()
        }

        /**
         * Reports translucent in every case, because the corners outside the circle are never
         * painted.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
