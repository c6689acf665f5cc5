package colors

import android.graphics.ColorFilter
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

object ColorFilters {

    /**
     * A filter painting [color] with the blend mode numbered [blendMode] in [BlendModeCompat]'s
     * order (5 is SRC_IN, 10 DST_ATOP); null where the platform lacks that mode.
     */
    fun tint(@ColorInt color: Int, blendMode: Int): ColorFilter? =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.values()[blendMode])
}
