package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that scales its image to the view's width, keeping its aspect ratio, and pins it to
 * the top; whatever is taller than the view is cut off at the bottom.
 */
class ImageScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        val drawableWidth = drawable?.intrinsicWidth ?: 0
        if (drawableWidth > 0) {
            val scale = (r - l).toFloat() / drawableWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return changed
    }
}
