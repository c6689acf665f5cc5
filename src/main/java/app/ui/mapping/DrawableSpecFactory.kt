package app.ui.mapping

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import app.feature.FeatureFlag
import app.ui.spec.DrawableSpec

/** Describes how a drawable looks for the session recording. */
object DrawableSpecFactory {

    /**
     * The colors [drawable] paints with, and whether it paints anything visible within [bounds]:
     * a drawable that is hidden, fully transparent or covers no area is not renderable.
     */
    @JvmStatic
    fun create(drawable: Drawable, bounds: Rect): DrawableSpec {
        val colors = colorsOf(drawable)
        val visible = drawable.isVisible && drawable.alpha != 0 && !bounds.isEmpty &&
            (colors.isEmpty() || colors.any { Color.alpha(it) != 0 })
        return DrawableSpec(colors, if (visible) setOf(FeatureFlag.RENDERABLE) else emptySet())
    }

    private fun colorsOf(drawable: Drawable): IntArray = when {
        drawable is ColorDrawable -> intArrayOf(drawable.color)
        drawable is GradientDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
            drawable.colors ?: drawable.color?.defaultColor?.let { intArrayOf(it) } ?: IntArray(0)
        else -> IntArray(0)
    }
}
