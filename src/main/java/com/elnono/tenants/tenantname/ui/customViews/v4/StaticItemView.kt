/*
 * A card for a static banner item that finds its child views after inflation and then styles them
 * through its setters. It loads a background image from a URL, toggles the stroke and tints a
 * gradient behind the title. The view fields are null until onFinishInflate, so the safe calls in
 * the setters do nothing before then.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import modules.BannerSize
import images.loadImage
import app.providers.ColorScheme
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import androidx.appcompat.content.res.AppCompatResources

class StaticItemView : MaterialCardView {
    var  size: BannerSize? = null
    var imageView: ImageView? = null
    var titleView: TextView? = null
    var container: LinearLayout? = null
    var  labelView: TextView? = null
    var subtitleView: TextView? = null
    var badgeView: TextView? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    override fun onFinishInflate() {
        super.onFinishInflate()
        this.imageView = findViewById(R.id.item_banner_image)
        this.titleView = findViewById(R.id.text1)
        this.container = findViewById(R.id.label_container)
        this.labelView = findViewById(R.id.des_label_text)
        this.subtitleView = findViewById(R.id.label_subtitle)
        this.badgeView = findViewById(R.id.badge_count)
    }

    /**
     * Applies the scheme's background and border colours together with a fixed stroke width of 2
     * pixels.
     */
    private fun setBordersColor(c: ColorScheme) {
        this.setBackgroundColor(c.backgroundColor)
        this.setStrokeColor(c.borderColor)
        val strokeWidth = 2
        this.setStrokeWidth(strokeWidth)
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        this.setCardBackgroundColor(color)
    }

    fun setBackgroundImageUrl(url: String?) {
        // A null or empty URL leaves whatever image is already shown.
        if (!url.isNullOrEmpty()) {
            imageView?.loadImage(url)
        }
    }

    fun setBordersEnabled(enabled: Boolean) {
        // Enabled gives a 2-pixel stroke, matching setBordersColor, and disabled gives 0, which
        // hides the border.
        val strokeWidth = if (enabled) 2 else 0
        this.setStrokeWidth(strokeWidth)
    }

    fun setTitleBackgroundGradient(@ColorInt color: Int) {
        val d = R.drawable.gradient_right_to_left_2stop
        val background = AppCompatResources.getDrawable(this.getContext(), d)
        if (background != null) {
            // mutate gives this view its own copy of the drawable's state, so the tint does not
            // spread to other users of the same drawable resource.
            val couponLabelBackgroundDrawable = background.mutate()
            couponLabelBackgroundDrawable.setTint(color)
            titleView?.setBackground(couponLabelBackgroundDrawable)
        }
    }
}
