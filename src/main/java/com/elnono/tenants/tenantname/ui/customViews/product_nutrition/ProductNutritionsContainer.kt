/*
 * Stacks one NutritionGroupView per modifier group and can narrow every group to its calorie rows.
 * setUpWithProductNutritions reuses existing group views up to the new count, removes the extras
 * and adds any that are missing, then calls refreshState. refreshState hides rows that are not
 * calories when only calories are shown, and places dividers between visible rows. It then hides
 * each group with nothing visible, and the container when no group is visible. In the layout
 * editor, a hidden container fills itself with one sample group.
 */
package com.elnono.tenants.tenantname.ui.customViews.product_nutrition

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import app.session.ModifierGroup
import app.session.ProductOption
import app.session.isCalorie
import androidx.core.view.isVisible
import app.util2.setVisible
import nutrition.NutritionGroupView
import app.theme.ThemeTinter

class ProductNutritionsContainer : LinearLayout {

    private val nutritionViews = mutableListOf<NutritionGroupView>()

    /**
     * A null value is stored, but existing groups keep the tinter they already had.
     */
    private var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            if (value != null) {
                nutritionViews.forEach { it.uiDecorator = value }
            }
        }

    private var onlyShowCalories = false
        set(value) {
            // The setter refreshes on every assignment, even when the value does not change.
            field = value
            refreshState()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        orientation = VERTICAL
        kotlin.run {
            // 16dp converted to pixels for the left and right padding.
            val hPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(hPadding, 0, hPadding, 0)
        }
        if (isInEditMode && !this.isVisible) {
            this@ProductNutritionsContainer.setUpWithProductNutritions(
                    listOf(ModifierGroup("Nutrition", listOf(ProductOption("Energy", "550 kcal", true))))
            )
        }
    }

    fun refreshState() {
        var hasVisibleSubview = false
        nutritionViews.forEach { groupView ->
            // Rows that are not calorie entries are hidden while only calories are shown
            groupView.rows.filterNot { it.option?.isCalorie ?: false }.forEach { it.setVisible(onlyShowCalories.not()) }
            val visibleCount = groupView.rows.count { it.isVisible }

            // Every visible row but the last gets a divider; with 3 visible rows, indexes 0 and 1
            // show one and index 2 does not.
            groupView.rows.filter { it.isVisible }.forEachIndexed { i, it ->
                it.setDividerVisibility(i != visibleCount - 1)
            }

            hasVisibleSubview = visibleCount > 0
            groupView.setVisible(hasVisibleSubview)
        }
        // With an empty group list, nothing is visible, so the container hides itself.
        setVisible(nutritionViews.any { it.isVisible })
    }

    fun showOnlyCalories(onlyShowCalories: Boolean) {
        this.onlyShowCalories = onlyShowCalories
    }

    fun setDecorator(uiDecorator: ThemeTinter) {
        this.uiDecorator = uiDecorator
    }

    fun setUpWithProductNutritions(nutritions: List<ModifierGroup>) {
        // The first n views are reused. With 3 existing views and 2 groups, views 0 and 1 are
        // reused and view 2 is removed. With 1 view and 3 groups, one is reused and two are
        // created.
        val reusableViews = nutritionViews.take(nutritions.size)
        nutritionViews.minus(reusableViews).forEach { removeView(it) }
        nutritionViews.clear()
        nutritions.forEachIndexed { i, it ->
            val view = reusableViews.getOrNull(i)
            if (view != null) {
                view.setUpWithNutritionInformation(it)
                nutritionViews.add(view)
            } else {
                val g = NutritionGroupView(context)
                g.setUpWithNutritionInformation(it)
                this.addView(g, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                nutritionViews.add(g)
            }
        }
        refreshState()
        // Applied after setup so that newly created groups get the tinter too.
        uiDecorator?.run { nutritionViews.forEach { it.uiDecorator = this } }
    }


    /**
     * Shows every row when [showAll], only the calorie rows otherwise; the container hides itself
     * when no row is left to show.
     */
    fun updateVisibility(showAll: Boolean) = showOnlyCalories(!showAll)

    /** Shows the nutrition groups of [product], e.g. the selected variant. */
    fun buildView(product: app.session.Product) {
        setUpWithProductNutritions(product.nutritions ?: emptyList())
    }

    /** A collapsed container shows only the calorie rows; expanded, it shows every row. */
    fun setCollapsed(collapsed: Boolean) = showOnlyCalories(collapsed)
}
