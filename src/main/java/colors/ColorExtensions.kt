package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** [color] with its alpha replaced by [alpha] (0 to 255); 178 gives about 70% opacity. */
@ColorInt
fun withAlpha(@ColorInt color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
