/*
 * Card styled as a call-to-action button that swaps its colours and title between an inactive and
 * an active state. Setting activeText, active or image redraws through updateViews; moduleItem and
 * colorScheme take effect only at the next redraw. An active card uses the scheme's icon colour as
 * background and its border colour as text, and an inactive card the reverse, with white and black
 * as defaults. The binding is created in onFinishInflate, so updateViews throws if it runs before
 * inflation finishes.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import app.providers.ColorScheme
import com.google.android.material.card.MaterialCardView
import com.dorvono.peppersdk.model.view.ModuleItem
import databinding.CtaItemBinding
import app.util2.setVisible

class CTAItemView : MaterialCardView{

    private lateinit var binding: CtaItemBinding
    var moduleItem : ModuleItem? = null
    var colorScheme: ColorScheme? = null
        set(value) { field = value }

    var activeText: CharSequence? = null
        set(value) { field = value; updateViews() }

    var active: Boolean = false
        set(value) { field = value; updateViews() }

    var image: Drawable? = null
        set(value) { field = value; updateViews() }

    private val buttonBackgroundColor: Int
        get() = if (active) colorScheme?.iconColor ?: Color.WHITE else colorScheme?.borderColor ?: Color.BLACK

    private val buttonBorderWidth: Int
        get() = if (active) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics).toInt() else 0

    private val titleText: CharSequence?
        get() = if (active) activeText else moduleItem?.title

    private val titleTextColor: Int
        get() = if (active) colorScheme?.borderColor ?: Color.BLACK else  colorScheme?.iconColor ?: Color.WHITE

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CtaItemBinding.bind(this)
    }

    fun updateViews() {
        setCardBackgroundColor(buttonBackgroundColor)
        binding.titleView.run {
            setTextColor(titleTextColor)
            text = titleText
        }
        if (image != null) {
            binding.imageView.run {
                setVisible(true)
                setImageDrawable(image)
            }
            // The card stroke is cleared so the border is drawn by the title background instead,
            // in the card's stroke colour.
            strokeWidth = 0
            // With an image, the border is drawn around the title area only
            binding.titleView.background = GradientDrawable().apply {
                setStroke(buttonBorderWidth, strokeColorStateList)
                // GradientDrawable radii run in pairs: top-left, top-right, bottom-right,
                // bottom-left. Only the two bottom corners take the card radius.
                cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            }
        } else {
            binding.imageView.run {
                setVisible(false)
                setImageDrawable(null)
            }
            strokeWidth = buttonBorderWidth
            binding.titleView.background = null
        }
    }
}
