/*
 * Lays out a horizontal row holding a scrolling column of variant rows and a chevron button. The
 * column shows every row while expanded, and only the chosen variant's row while collapsed.
 * setUpWithVariants builds one ProductVariantView per product, then applies selection and
 * visibility. Setting expanded or selectedVariantId reapplies both, but only when the value
 * changes. The tinter and config are pushed into every existing row whenever either is set, and
 * copied into rows as they are built. Row clicks and chevron clicks are passed on through the
 * onVariantClick and onExpandIvClick callbacks.
 */
package com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import callbacks.Callback
import app.session.Product
import com.elnono.tenants.tenantname.R
import app.analytics.TenantConfig
import androidx.core.view.isVisible
import app.util2.setVisible
import app.theme.ThemeTinter
import variantpicker.ProductVariantView

class ProductVariantPickerContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {


    /**
     * Kept in the same order as the children of variantsContainer; setUpWithVariants clears and
     * refills both together.
     */
    private val variantViews = mutableListOf<ProductVariantView>()
    private val variantsContainer: LinearLayout
    private val expandIcon: ImageView

    var uiDecorator: ThemeTinter? = null
        set(value) {
            field = value
            propagateSettings()
        }

    var configDataManager: TenantConfig? = null
        set(value) {
            field = value
            propagateSettings()
        }

    var expanded = false
        set(value) {
            // Assigning the current value again does nothing, so no refresh runs.
            if (value != field) {
                field = value
                updateSelection()
                updateExpandedViews()
            }
        }

    var selectedVariantId: String? = null
        set(value) {
            if (value != field) {
                field = value
                updateSelection()
                updateExpandedViews()
            }
        }

    var onVariantClick: Function1<Product, Unit>? = null
    var onExpandIvClick: Callback? = null

    init {
        orientation = HORIZONTAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val scrollView = ScrollView(context)
        scrollView.id = View.generateViewId()
        // A zero width with weight 1 gives the scroll area all the width the chevron leaves over.
        val svParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        svParams.weight = 1.0f
        addView(scrollView, svParams)

        variantsContainer = LinearLayout(context)
        variantsContainer.orientation = VERTICAL
        variantsContainer.id = View.generateViewId()
        val scrollChildLp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.addView(variantsContainer, scrollChildLp)

        expandIcon = ImageView(context)
        expandIcon.id = View.generateViewId()
        expandIcon.setImageResource(R.drawable.ic_chevron_down)
        expandIcon.rotation = 90f
        val padding = expandIcon.resources.run { getDimensionPixelSize(R.dimen.prod_decor_small) }
        expandIcon.setPadding(padding, padding, padding, padding)
        expandIcon.run {
            val typedValue = TypedValue()
            // Resolves the theme's borderless selectable background to a resource id, so the
            // chevron shows click feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
        }
        // The callback is read at click time, so it can be assigned after construction.
        expandIcon.setOnClickListener { this.onExpandIvClick?.invoke() }
        addView(expandIcon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun propagateSettings() {
        // Setting the tinter to null leaves the icon's current tint as it is.
        uiDecorator?.run { applyImageTint(expandIcon) }
        variantViews.forEach {
            it.uiDecorator = uiDecorator
            it.configDataManager = configDataManager
        }
    }

    fun updateSelection() {
        // The chevron is shown only while collapsed.
        expandIcon.setVisible(!expanded)
        variantViews.forEach {
            // A row counts as selected when its variant id equals selectedVariantId; for example,
            // a selection of "a" marks a row whose variant id is "a". A null selection, or a row
            // with no variant, leaves the row unselected.
            it.variantSelected = selectedVariantId?.let { id -> it.variant?.id == id } ?: false
            it.expanded = expanded
        }
    }

    fun updateExpandedViews() {
        with(expandIcon) { if (isVisible != !expanded) { setVisible(!expanded) } }
        variantViews.forEach {
            // Visibility is written only when it differs from the target, or when the row is
            // selected. For example, collapsed with an unselected visible row: true != false, so
            // the row is hidden; a selected row is set visible.
            if (it.isVisible != expanded || it.variantSelected) {
                it.setVisible(expanded || it.variantSelected)
            }
        }
    }

    fun setUpWithVariants(variants: List<Product>) {
        // Both the child views and the list are cleared so they stay matched; an empty list leaves
        // no rows at all.
        variantsContainer.removeAllViews()
        variantViews.clear()
        variants.forEach {
            val view = ProductVariantView(context).apply {
                uiDecorator = this@ProductVariantPickerContainer.uiDecorator
                configDataManager = this@ProductVariantPickerContainer.configDataManager
                variant = it
                // Forwards through the container's current callback, read at click time.
                onVariantClick = { clicked -> this@ProductVariantPickerContainer.onVariantClick?.invoke(clicked) }
            }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            variantsContainer.addView(view, params)
            variantViews.add(view)
        }
        // Runs after every row exists, so new rows take the current selection and expanded state.
        updateSelection()
        updateExpandedViews()
    }

    /** Shows [variants] as the picker's rows; a null list leaves the rows as they are. */
    fun setVariantList(variants: List<Product>?) {
        variants?.let { setUpWithVariants(it) }
    }

    /** A true [deselected] clears the selection, so no row is shown as chosen. */
    fun deselect(deselected: Boolean) {
        if (deselected) selectedVariantId = null
    }
}
