/*
 * Selectable card that shows one category's title in a centred label; checking it raises the card
 * and, once a ThemeTinter is set, switches to highlight colours. Callers bind a category with
 * setUpWithCategory and toggle selection with setCategorySelected, which keeps the check state,
 * text colour and elevation in step.
 */
package app.categories

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import app.filters.AbstractMenuCategory
import app.theme.ThemeTinter
import com.google.android.material.card.MaterialCardView
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.CustomFontTextView

class CategoryCardView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    val labelView: CustomFontTextView
    /**
     * Elevation applied only while checked; unchecked cards lie flat at 0.
     */
    val selectedElevation: Float
    var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            value?.let {
                // The background follows the checked state on its own: highlight colour when
                // checked, transparent otherwise. Later isChecked changes recolour it without
                // running this setter again.
                setCardBackgroundColor(ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf()
                    ),
                    intArrayOf(value.palette.highlightColor, Color.TRANSPARENT)
                ))
                // Text colour is not tied to state, so it is set here from the current check state
                // and set again in setCategorySelected.
                val isChecked = isChecked
                uiDecorator?.apply {
                    labelView.setTextColor(if (isChecked) palette.highlightTextColor else palette.textColor)
                }
                value.applyShapeRadius(this, false)
            }
        }
    var category: AbstractMenuCategory? = null
        private set

    /**
     * The card starts flat, borderless and checkable with no check-mark icon; the label fills the
     * width and wraps its height.
     */
    init {
        selectedElevation =
            context.resources.getDimension(R.dimen.cards_elevation)
        cardElevation = 0f
        strokeWidth = 0
        isCheckable = true
        checkedIcon = null
        labelView = CustomFontTextView(context).apply {
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_small_12)
            )
            gravity = Gravity.CENTER
            val padding = resources.getDimensionPixelSize(R.dimen.half_padding)
            setPadding(padding, padding, padding, padding)
        }
        addView(labelView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setCategorySelected(isSelected: Boolean) {
        // Does nothing when the state is unchanged, so repeated calls leave colours and elevation
        // as they are.
        if (this.isChecked != isSelected) {
            this.isChecked = isSelected
            uiDecorator?.let { decorator ->
                labelView.setTextColor(if (isSelected) decorator.palette.highlightTextColor else decorator.palette.textColor)
            }
            cardElevation = if (isSelected) selectedElevation else 0f
        }
    }

    fun setUpWithCategory(category: AbstractMenuCategory) {
        // Only the title is shown; the category is kept so callers can read it back.
        this.category = category
        labelView.text = category.title
    }
}
