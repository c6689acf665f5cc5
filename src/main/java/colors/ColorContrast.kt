package colors

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Picks a colour that stays readable on top of another. */
object ColorContrast {

    /** Black on a light [background] (luminance above one half), white on a dark one. */
    @JvmStatic
    @ColorInt
    fun contrastColor(@ColorInt background: Int): Int =
        if (ColorUtils.calculateLuminance(background) > 0.5) Color.BLACK else Color.WHITE
}
