package com.elnono.tenants.tenantname.ui.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.color.MaterialColors

/**
 * Icon button with a round count badge in its top-right corner, such as the basket size or the
 * number of filters applied. A count of 0 or less shows no badge; above 99 it shows "99+".
 */
class BadgeIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private var badgeCount = 0

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = MaterialColors.getColor(this@BadgeIconButton, androidx.appcompat.R.attr.colorPrimary, Color.RED)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 10 * resources.displayMetrics.scaledDensity
    }

    fun setBadgeCount(count: Int) {
        if (count == badgeCount) return
        badgeCount = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (badgeCount <= 0) return
        val label = if (badgeCount > 99) "99+" else badgeCount.toString()
        val radius = maxOf(textPaint.textSize * 0.8f, textPaint.measureText(label) / 2 + textPaint.textSize * 0.3f)
        val cx = width - radius
        val cy = radius
        canvas.drawCircle(cx, cy, radius, badgePaint)
        canvas.drawText(label, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
    }
}
