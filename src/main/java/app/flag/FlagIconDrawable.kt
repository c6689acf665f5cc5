/*
 * Draws a flag with a small icon at its right edge, both centred vertically. The flag fills the
 * width left of the icon after a fixed margin, and only the icon takes a colour filter.
 */
package app.flag

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.util2.AppUtils

class FlagIconDrawable(context: Context, val icon: Drawable, val flag: Drawable) : Drawable() {
    /**
     * A 16dp margin and an 18dp icon width, truncated to whole pixels.
     */
    val margin = AppUtils.dpToPx(16f, context.resources).toInt(); val iconSize = AppUtils.dpToPx(18f, context.resources).toInt()

    override fun setAlpha(alpha: Int) {}
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    override fun draw(canvas: Canvas) {
        // Icon sits at the right edge, vertically centred
        val iconHeight = icon.intrinsicHeight * iconSize / icon.intrinsicWidth
        icon.setBounds(bounds.right - iconSize, bounds.height() / 2 - iconHeight / 2,
                bounds.right, bounds.height() / 2 + iconHeight / 2)
        icon.draw(canvas)

        // Flag fills the width left of the icon, keeping its aspect ratio
        val flagWidth = bounds.width() - iconSize - margin
        val flagHeight = flag.intrinsicHeight * flagWidth / flag.intrinsicWidth
        flag.setBounds(margin, bounds.height() / 2 - flagHeight / 2, margin + flagWidth, bounds.height() / 2 + flagHeight / 2)
        flag.draw(canvas)
    }
}
