/*
 * Shows menu categories as a vertical list of CategoryCardView cards inside a ScrollView, with an
 * indicator image pinned at the end edge. setUpWithCategories rebuilds the cards, reusing existing
 * ones by position, then reapplies the decorator, the selection and the click listeners in that
 * order. The setters therefore work before or after it. A category is selected by marking the card
 * whose category equals it. In the show-only-selected mode the other cards are hidden, the
 * indicator shows when there is more than one card, and the selected card pulses. Otherwise every
 * card shows and the list scrolls to the selection.
 */
package com.elnono.tenants.tenantname.ui.customViews.menu_cat_picker

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.doOnNextLayout
import app.categories.CategoryCardView
import com.elnono.tenants.tenantname.R
import app.theme.ThemeTinter as PepperUIKitDecorator
import app.filters.AbstractMenuCategory
import app.util2.AppUtils

class CategoriesPickerContainer constructor(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val categoryViews = mutableListOf<CategoryCardView>()
    /**
     * Declared before container, which adds itself to this scroll view while initialising;
     * property initialisers run in declaration order.
     */
    private val scrollView = ScrollView(context).also { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) }
    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        clipChildren = false
        clipToPadding = false
        resources.getDimensionPixelSize(R.dimen.padding_small).let { padding ->
            setPadding(padding, resources.getDimensionPixelSize(R.dimen.padding_regular), padding, resources.getDimensionPixelSize(R.dimen.padding_regular))
        }
    }.also {
        scrollView.addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
    /**
     * Created after container so its end margin can read the container's padding: marginEnd is
     * container.paddingEnd plus padding_small, which comes to twice padding_small because the
     * container uses padding_small for its side padding.
     */
    private val indicatorView: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.ic_keyboard_double_arrow_down_24)
        AppUtils.isVisible(this, false)
    }.also { 
        val size = AppUtils.dpToPx(18f, resources).toInt()
        val layoutParams = LayoutParams(size, size).apply {
            gravity = android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL
            marginEnd = container.paddingEnd + resources.getDimensionPixelSize(R.dimen.padding_small)
        }
        addView(it, layoutParams)
    }

    var uiDecorator: PepperUIKitDecorator? = null
        set(value) {
            field = value
            // applyDecorator returns early on null, so clearing the decorator leaves the current
            // tints in place.
            applyDecorator()
        }

    var selectedCategory: AbstractMenuCategory? = null
        set(value) {
            val old = field
            field = value
            // Compared with equals; assigning an equal category leaves the cards untouched and
            // triggers no pulse.
            if (old != value) {
                refreshSelection()
            }
        }

    var showOnlySelectedCategory: Boolean = false
        set(value) {
            val old = field
            field = value
            if (old != value) {
                refreshVisibility()
            }
        }

    var onCategoryClickListener: ((AbstractMenuCategory) -> Unit)? = null
        set(value) {
            field = value
            applyClickListeners()
        }

    /** Sets [onCategoryClickListener], the action run with the category whose card is tapped. */
    @JvmName("setCategoryClickListener")
    fun setOnCategoryClickListener(listener: kotlin.jvm.functions.Function1<in AbstractMenuCategory, Unit>?) {
        // Wraps the function in a Kotlin lambda and goes through the property setter, so every
        // card's click handler is rewired; null clears them all.
        onCategoryClickListener = listener?.let { handler -> { category: AbstractMenuCategory -> handler.invoke(category) } }
    }

    private fun refreshVisibility() {
        if (showOnlySelectedCategory) {
            categoryViews.forEach {
                AppUtils.isVisible(it, it.categorySelected)
            }
        } else {
            categoryViews.forEach {
                AppUtils.isVisible(it, true)
            }
        }
        if (!showOnlySelectedCategory) {
            AppUtils.isVisible(indicatorView, false)
            // scroll to selected category
            val selectedCategoryCardView = categoryViews.find { it.categorySelected }
            if (selectedCategoryCardView != null) {
                // Card tops are only current after a finished layout; otherwise the scroll waits
                // for the container's next layout pass. Example: card top 600 px, 16 dp = 32 px at
                // density 2 and a 24 px top padding give scrollTo(0, 544).
                if (container.isLaidOut && !container.isLayoutRequested) {
                    val padding = AppUtils.dpToPx(16f, resources).toInt()
                    scrollView.scrollTo(0, selectedCategoryCardView.top - padding - container.paddingTop)
                } else {
                    container.doOnNextLayout {
                        val padding = AppUtils.dpToPx(16f, resources).toInt()
                        scrollView.scrollTo(0, selectedCategoryCardView.top - padding - container.paddingTop)
                    }
                }
            }
        } else {
            // Shown whenever more than one card exists, even though only the selected card is
            // visible.
            AppUtils.isVisible(indicatorView, categoryViews.size > 1)
        }
    }

    private fun applyClickListeners() {
        val listener = onCategoryClickListener
        if (listener == null) {
            categoryViews.forEach { it.setOnClickListener(null) }
        } else {
            for (cardView in categoryViews) {
                cardView.setOnClickListener {
                    // The category is read at click time, so a reused card reports its current
                    // category; a card without a category does nothing.
                    cardView.category?.let { listener(it) }
                }
            }
        }
    }

    private fun refreshSelection() {
        if (selectedCategory == null) {
            categoryViews.forEach { it.categorySelected = false }
        } else {
            for (cardView in categoryViews) {
                // Matched by equals against each card's category, so every card equal to the
                // selection is marked.
                cardView.categorySelected = (selectedCategory == cardView.category)
            }
        }
        refreshVisibility()

        // Pulse the selected card and the indicator
        if (showOnlySelectedCategory) {
            val selectedView = categoryViews.find { it.categorySelected }
            selectedView?.let {
                AppUtils.createPulseAnimator(it, 250L, 1.05f, 4)
                AppUtils.createPulseAnimator(indicatorView, 250L, 1.4f, 4)
                it.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }
        }
    }

    private fun applyDecorator() {
        val decorator = uiDecorator ?: return
        for (categoryView in categoryViews) {
            categoryView.uiDecorator = decorator
        }
        indicatorView.imageTintList = ColorStateList.valueOf(decorator.palette.iconColor)
    }

    fun setUpWithCategories(categories: List<AbstractMenuCategory>) {
        // Example: with five cards and three categories, the first three are reused and the last
        // two are removed from the container; with two cards and four categories, both are reused
        // and two new cards are added.
        val reusableViews = categoryViews.take(categories.size)
        val ignoredViews = categoryViews.minus(reusableViews)
        ignoredViews.forEach { container.removeView(it) }
        categoryViews.clear()
        categories.forEachIndexed { index, category ->
            val cardView = reusableViews.getOrNull(index)
            if (cardView != null) {
                cardView.setUpWithCategory(category)
                categoryViews.add(cardView)
            } else {
                CategoryCardView(context, null).also {
                    it.setUpWithCategory(category)
                    container.addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    categoryViews.add(it)
                }
            }
        }

        // New cards start without decorator, selection or listener, so all three are reapplied;
        // refreshSelection is called directly because the selectedCategory setter skips unchanged
        // values.
        applyDecorator()
        refreshSelection()
        applyClickListeners()
    }

    init {
        // In the layout preview a sample category is shown, already selected.
        if (isInEditMode) {
            setUpWithCategories(listOf(AbstractMenuCategory("id", "Category")))
            selectedCategory = AbstractMenuCategory("id", "Category")
        }
    }
}

/** Whether the card shows as the selected category; setting it goes through [CategoryCardView.setCategorySelected]. */
private var CategoryCardView.categorySelected: Boolean
    get() = isChecked
    set(value) = setCategorySelected(value)
