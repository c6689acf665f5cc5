package app.ui.mapping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import app.reflect.ClassLoaderHelper
import app.render.DensityHolder

/**
 * Reads drawing properties from Paint objects: the color a paint actually produces, a three-way
 * shadow tone, and a debug string. resolveColor renders through one 1x1 probe bitmap and canvas
 * held by this object, so every call overwrites the same pixel and briefly changes the paint it
 * receives. The minimum shadow radius is fixed from the display density when the object is first
 * initialized.
 */
internal object PaintUtils {
    private val MIN_SHADOW_RADIUS = 5.0f * DensityHolder.density

    private val probeBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    private val probeCanvas = Canvas(probeBitmap)

    private val runtimeShaderClass: Class<*>? =
        ClassLoaderHelper.forNameOrNull("android.graphics.RuntimeShader")

    /** Returns the paint's effective color, rendering it onto a 1x1 bitmap when shaders or filters apply. */
    fun resolveColor(paint: Paint): Int {
        // Any RuntimeShader is reported as 0, fully transparent, without rendering.
        if (runtimeShaderClass?.isInstance(paint.shader) == true) {
            return 0
        }
        if (paint.shader == null && paint.colorFilter == null && paint.maskFilter == null) {
            return paint.color
        }
        // Path effect, cap and style are reset so the 1x1 rectangle fills the whole pixel, and the
        // pixel is cleared first so the value read comes only from this paint; the three settings
        // are then restored.
        val origPathEffect = paint.pathEffect
        val origCap = paint.strokeCap
        val origStyle = paint.style
        paint.pathEffect = null
        paint.strokeCap = Paint.Cap.BUTT
        paint.style = Paint.Style.FILL
        probeBitmap.setPixel(0, 0, 0)
        probeCanvas.drawRect(0.0f, 0.0f, 1f, 1f, paint)
        paint.pathEffect = origPathEffect
        paint.strokeCap = origCap
        paint.style = origStyle
        return probeBitmap.getPixel(0, 0)
    }

    /** Returns 0 for no visible shadow, 1 for a light shadow and 2 for a dark one. */
    fun getShadowTone(paint: Paint): Int {
        if (Build.VERSION.SDK_INT < 29) {
            return 0
        }
        val shadowColor = paint.shadowLayerColor
        if (paint.shadowLayerRadius < MIN_SHADOW_RADIUS || shadowColor == 0) {
            return 0
        }
        if (Color.alpha(shadowColor) < 25) {
            return 0
        }
        // Weighted luma from 0 to 255; for opaque red 0xFFFF0000 it is 255*299/1000 = 76, below
        // 128, so the tone is 2.
        val luminance = (Color.red(shadowColor) * 299 +
                Color.green(shadowColor) * 587 +
                Color.blue(shadowColor) * 114) / 1000
        return if (luminance >= 128) 1 else 2
    }

    fun describePaint(paint: Paint): String {
        // blendMode is read only on API 29 and above; older versions print null.
        val blendMode = if (Build.VERSION.SDK_INT >= 29) paint.blendMode else null
        val colorFilterName = paint.colorFilter?.javaClass?.simpleName
        val maskFilterName = paint.maskFilter?.javaClass?.simpleName
        val pathEffectName = paint.pathEffect?.javaClass?.simpleName
        val shaderName = paint.shader?.javaClass?.simpleName
        return buildString {
            append("Paint(color: ").append(String.format("#%08X", paint.color))
            append(", blendMode: ").append(blendMode)
            append(", colorFilter: ").append(colorFilterName)
            append(", maskFilter: ").append(maskFilterName)
            append(", pathEffect: ").append(pathEffectName)
            append(", shader: ").append(shaderName)
            append(", style: ").append(paint.style)
            append(", strokeWidth: ").append(paint.strokeWidth)
            append(", textSize: ").append(paint.textSize)
            append(", textScaleX: ").append(paint.textScaleX)
            append(')')
        }
    }
}
