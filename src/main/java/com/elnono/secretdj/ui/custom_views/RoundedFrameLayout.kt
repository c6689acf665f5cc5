package com.elnono.secretdj.ui.custom_views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout whose content is clipped to rounded corners of [cornerRadius] pixels; the host's
 * UIDecorator sets the radius so rows and cards follow the host app's shape.
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
        set(value) {
            field = value
            clipToOutline = value > 0f
            invalidateOutline()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }
}
