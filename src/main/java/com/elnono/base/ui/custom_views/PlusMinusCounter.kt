/*
 * A counter view whose plus and minus buttons step an integer shown on a ticker. Each button is
 * disabled at its bound, minCount or maxCount. Setting count notifies onCountChangeListener and
 * then redraws. Changing a bound redraws and then moves count onto the new bound if count has
 * reached or passed it. The inflated layout's card carries the border, background, corner radius
 * and elevation.
 */
package com.elnono.base.ui.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import callbacks.Callback
import com.elnono.tenants.tenantname.R
import counter.OnCountChangeListener
import summary.FilterSummaryBinding

class PlusMinusCounter : FrameLayout {

    private lateinit var binding: FilterSummaryBinding

    /**
     * The listener and redraw run only on a real change. This setter does not clamp, so only the
     * disabled buttons and the bound setters keep count in range.
     */
    var count = 0
        set(newValue) {
            if (field != newValue) {
                field = newValue
                // The listener fires before updateViews, so the ticker still shows the old value
                // when the listener runs.
                onCountChangeListener?.onCountChanged(newValue)
                updateViews()
            }
        }

    var maxCount = 100
        set(newValue) {
            if (field != newValue) {
                field = newValue
                updateViews()
                // For example, with count 50, setting maxCount to 10 sets count to 10 and fires
                // the listener. If count is already 10, nothing more happens, because count's
                // setter ignores an unchanged value.
                if (newValue <= count) count = newValue
            }
        }

    var minCount = 1
        set(newValue) {
            if (field != newValue) {
                field = newValue
                updateViews()
                // For example, with count 1, raising minCount to 3 moves count to 3.
                if (count <= newValue) count = newValue
            }
        }

    var onCountChangeListener: OnCountChangeListener? = null
    var onPlusClickedCallback: Callback? = null
    var onMinusClickedCallback: Callback? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        clipChildren = false

        val view = LayoutInflater.from(context).inflate(R.layout.filter_summary, this, false)
        addView(view)
        binding = FilterSummaryBinding.bind(view)

        binding.ticker.setCharacterLists("0123456789")
        // The field starts at 0, so this assignment goes through the setter and runs updateViews
        // after binding is set. No listener is attached yet.
        count = 1
        binding.plus.setOnClickListener {
            // The increment goes through the setter, so the listener and redraw happen before the
            // plus callback.
            count++
            onPlusClickedCallback?.invoke()
        }
        binding.minus.setOnClickListener {
            count--
            onMinusClickedCallback?.invoke()
        }
    }

    fun updateViews() {
        binding.ticker.text = "$count"

        // At the bound the button is disabled and dimmed to 0.2 alpha; with maxCount 100 and count
        // 100, plus is off.
        val canPlus = count < maxCount
        binding.plus.isEnabled = canPlus
        binding.plus.alpha = if (binding.plus.isEnabled) 1f else .2f

        val canMinus = count > minCount
        binding.minus.isEnabled = canMinus
        binding.minus.alpha = if (binding.minus.isEnabled) 1f else .2f
    }

    /** The counter's border: a one dp stroke of [color]. */
    fun setBorderColor(@ColorInt color: Int) = applyStroke(color)

    fun applyStroke(@ColorInt color: Int) {
        binding.card.setStrokeColor(color)
        // One dp is converted to pixels and truncated, so a density of 2.75 gives a 2 px stroke.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()
        binding.card.strokeWidth = size
    }

    fun setCardBackgroundColor(@ColorInt color: Int) {
        binding.card.setCardBackgroundColor(color)
    }

    fun setCardCornerRadius(radius: Float) {
        binding.card.radius = radius
    }

    /**
     * Elevation is forwarded to the card instead of super, so this frame's own elevation never
     * changes.
     */
    override fun setElevation(elevation: Float) {
        binding.card.cardElevation = elevation
    }

    fun setMainColor(@ColorInt color: Int) {
        binding.ticker.setTextColor(color)
        binding.plus.imageTintList = ColorStateList.valueOf(color)
        binding.minus.imageTintList = ColorStateList.valueOf(color)
    }

    /** The background drawn behind the minus button. */
    var decrementButtonBackground: Drawable?
        get() = binding.minus.background
        set(value) {
            binding.minus.background = value
        }
}
