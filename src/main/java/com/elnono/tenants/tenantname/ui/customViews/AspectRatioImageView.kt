package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height follows its measured width by [ratio] (height / width), as for cover
 * and category images. A ratio of 0 or less measures as a plain image view.
 */
open class AspectRatioImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var ratio: Float = 1f
        set(value) {
            field = value
            requestLayout()
        }

    /** Sets [ratio], the height as a fraction of the width. */
    fun setAspectRatio(ratio: Float) {
        this.ratio = ratio
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * ratio).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
