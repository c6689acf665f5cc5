package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import com.google.android.material.card.MaterialCardView

/**
 * Card whose height follows its measured width by [ratio] (height / width), so product images
 * keep their shape at any width. A ratio of 0 or less measures as a plain card.
 */
open class AspectRatioCardView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs) {
    var ratio: Float = 1f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratio <= 0f) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * ratio).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
