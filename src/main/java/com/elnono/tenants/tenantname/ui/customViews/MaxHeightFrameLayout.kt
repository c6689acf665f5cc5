package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout that never grows taller than [maxHeight] pixels, by default 80% of the screen
 * height, so sheets and panels built on it leave part of the screen visible.
 */
class MaxHeightFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var maxHeight: Int = (resources.displayMetrics.heightPixels * 0.8f).toInt()
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        val limited = when (mode) {
            View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            else -> View.MeasureSpec.makeMeasureSpec(minOf(size, maxHeight), mode)
        }
        super.onMeasure(widthMeasureSpec, limited)
    }
}
