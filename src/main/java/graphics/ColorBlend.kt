package graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Mixes two colours. */
object ColorBlend {

    /**
     * [from] moved [ratio] of the way towards [to], alpha included: 0 gives [from], 1 gives [to],
     * 0.1 a tenth of the way.
     */
    @JvmStatic
    @ColorInt
    fun blend(ratio: Float, @ColorInt from: Int, @ColorInt to: Int): Int = ColorUtils.blendARGB(from, to, ratio)
}
