/*
 * A text view that draws its text with its own TextPaint, cropped to the text's tight glyph bounds
 * instead of the usual line box. Every color, size and typeface setter mirrors its value into that
 * paint. updateTextBounds measures the text, onMeasure sizes the view from those bounds, and
 * onDraw shifts the text so the ink starts at the top-left corner.
 */
package app.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class TextBoundsView(context: Context) :
    AppCompatTextView(context, null, android.R.attr.textViewStyle) {
    /**
     * The null checks in the setters exist because the superclass constructor can call these
     * overridden setters before init assigns this field.
     */
    val textPaint: TextPaint?
    val bounds: Rect

    init {
        includeFontPadding = false
        textPaint = TextPaint()
        textPaint.isAntiAlias = true
        textPaint.textSize = getTextSize()
        textPaint.color = getCurrentTextColor()
        textPaint.typeface = getTypeface()
        bounds = Rect()
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // The paint follows only the color passed in here, and the same holds for the other
        // setters.
        if (textPaint != null) textPaint.color = color
    }

    override fun setTextSize(size: Float) {
        super.setTextSize(size)
        // The one-argument form takes scaled units, so the pixel size is read back from the view
        // rather than copied.
        if (textPaint != null) textPaint.textSize = getTextSize()
    }

    override fun setTextColor(colors: ColorStateList) {
        super.setTextColor(colors)
        if (textPaint != null) {
            // Only the list's default color reaches the paint, so state-specific colors are never
            // drawn.
            textPaint.color = colors.getDefaultColor()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (textPaint != null) {
            textPaint.textSize = TypedValue.applyDimension(
                unit,
                size,
                getContext().getResources().getDisplayMetrics()
            )
        }
    }

    fun updateTextBounds(): String {
        val text: String = getText().toString()
        if (bounds != null) {
            val len: Int = text.length
            if (textPaint != null) textPaint.getTextBounds(text, 0, len, bounds)
            // With no text, the width is forced to zero so onMeasure adds only padding and the
            // extra pixel.
            if (len == 0) {
                bounds.right = bounds.left
            }
        }
        return text
    }

    /**
     * super.onDraw is not called, so only this paint's text is drawn. Padding is not applied when
     * drawing.
     */
    public override fun onDraw(canvas: Canvas) {
        if ((textPaint != null) && (bounds != null)) {
            val text: String = updateTextBounds()
            // y keeps the glyph bottom relative to the baseline before the offset. For bounds
            // (2,-20,50,5), x is -2 and the rect becomes (0,0,48,25), so the baseline is 25-5=20
            // and the ink's top edge lands at 0.
            val x = -bounds.left
            val y = bounds.bottom
            bounds.offset(-bounds.left, -bounds.top)
            canvas.drawText(text, x.toFloat(), (bounds.bottom - y).toFloat(), textPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateTextBounds()
        val offset = 1
        // The width is the padding plus the tight glyph width plus one pixel. The height grows as
        // bounds.top goes further above the baseline, so a top of -20 gives 25.
        setMeasuredDimension(
            getPaddingLeft() + getPaddingRight() + (if (bounds != null) bounds.width() else 0) + offset,
            5 - (if (bounds != null) bounds.top else 0)
        )
    }

    override fun setTypeface(typeface: Typeface?) {
        super.setTypeface(typeface)
        if (textPaint != null) {
            textPaint.typeface = typeface
        }
        val allowedLength = 30f
        val str = "11"
        // The width of "11" in the new typeface decides the spacing. If it is 40px, letterSpacing
        // becomes (30-40)/100 = -0.1em. If it is 30px or less, spacing is reset to zero, and the
        // spacing affects only the drawn paint.
        val widthOfString: Float = if (textPaint != null) textPaint.measureText(str) else 0f
        if (widthOfString > allowedLength) {
            if (textPaint != null) textPaint.letterSpacing = (allowedLength - widthOfString) / 100
        } else if (textPaint != null) {
            textPaint.letterSpacing = 0.0f
        }
    }
}
