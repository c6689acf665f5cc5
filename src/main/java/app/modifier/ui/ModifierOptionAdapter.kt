/*
 * Lists a modifier's choices in a RecyclerView. All rows share one kind (single-select,
 * multi-select or quantity stepper), chosen from maxSelections and quantityEnabled. submitConfig
 * sets the selection state and the rows together. A full bind fills text, image and dimming, then
 * bindOption or bindQuantityControls sets the controls from the shared selectedIds and
 * maxSelections. A SELECTION_CHANGED payload refreshes only those controls, and setSelection swaps
 * selectedIds and reports the ids to the listener in selectionConfig.
 */
package app.modifier.ui

import recycler.BaseAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.elnono.tenants.tenantname.R
import com.robinhood.ticker.TickerView
import app.analytics.TenantConfig
import app.feed.ItemDiffCallback
import app.error.handling.CurrencyFormatter
import images.ImageLoading
import app.menu.modifiers.ProductModifierAdapter
import app.menu.modifiers.SelectionConfig
import app.theme.ThemeTinter
import app.util2.AppUtils

class ModifierOptionAdapter(
    val uiDecorator: ThemeTinter,
    val configDataManager: TenantConfig,
) :
    BaseAdapter<SelectableItem, BaseOptionViewHolder>(diffCallback as DiffUtil.ItemCallback<SelectableItem>) {

    companion object {
        /**
         * One diff callback instance is shared by every adapter of this class.
         */
        val diffCallback = ItemDiffCallback(9)
    }

    /**
     * Chosen option ids. In quantity mode an id repeats once per unit, so the list size is the
     * total count across all rows.
     */
    @JvmField
    var selectedIds: List<String> = emptyList()
    var selectionConfig: SelectionConfig? = null
    /**
     * Cap on the size of selectedIds; a value of 1 selects single-select rows.
     */
    @JvmField
    var maxSelections: Int = 1
    var showPrices: Boolean = true
    var quantityEnabled: Boolean = false
    val lock = Any()

    /**
     * The fields are set before submitList so that rows bound after the list update already see
     * the new selection and limits.
     */
    fun submitConfig(list: ArrayList<SelectableItem>, selected: List<String>, maxSelections: Int, showPrices: Boolean, quantityEnabled: Boolean, config: SelectionConfig?) {
        this.selectedIds = selected
        this.maxSelections = maxSelections
        this.showPrices = showPrices
        this.quantityEnabled = quantityEnabled
        selectionConfig = config
        submitList(list)
    }

    // 0 = single select, 1 = multi select, 2 = quantity select
    override fun getItemViewType(position: Int): Int {
        // quantityEnabled with maxSelections 3 gives 2, maxSelections 1 gives 0 even when
        // quantityEnabled is set, and maxSelections 3 without quantityEnabled gives 1.
        return if (quantityEnabled && maxSelections > 1) 2
        else if (maxSelections == 1) 0
        else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseOptionViewHolder {
        val holder = when (viewType) {
            // The holder's own viewType is numbered the other way round: adapter type 0 builds the
            // single-select layout with holder type 1, and adapter type 1 builds the multi-select
            // layout with holder type 0, which matches the casts in OptionViewHolder.
            0 -> OptionViewHolder(parent, SingleSelectBindingInflater, viewType = 1)
            1 -> OptionViewHolder(parent, MultiSelectBindingInflater, viewType = 0)
            2 -> QuantityViewHolder(parent, QuantitySelectBindingInflater)
            else -> throw IllegalArgumentException("Invalid View Type: $viewType")
        }
        uiDecorator.applyTextViewTint(holder.title)
        uiDecorator.applyTextViewTint(holder.detail)
        uiDecorator.applyCompoundButtonTint(holder.checkBox)

        // Option rows return a null counter, so only quantity rows get the palette text colour
        // here.
        holder.counter?.let { counter: TickerView ->
            val textColor: Int = uiDecorator.palette.textColor
            counter.setTextColor(textColor)
        }

        uiDecorator.applyImageTint(holder.plusButton)
        uiDecorator.applyImageTint(holder.minusButton)
        uiDecorator.applyShapeRadius(holder.image, true)
        return holder
    }

    override fun onBindViewHolder(holder: BaseOptionViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        val sb = StringBuilder()
        // With showPrices on, a priceDelta of 0.5 and a subtitle of "120", detail reads "+" with
        // the formatted 0.5, then " | 120 " and the kcal string. A delta of zero or less leaves
        // only the calorie part.
        if (showPrices && item.priceDelta > 0.0) {
            sb.append("+" + CurrencyFormatter.instance.formatCurrency(configDataManager, item.priceDelta))
        }
        item.subtitle?.let {
            if (!it.isBlank()) {
                if (sb.isNotEmpty()) sb.append(" | ")
                sb.append("${item.subtitle} ${holder.itemView.resources.getString(R.string.title_kcal_cal)}")
            }
        }
        if (!sb.isBlank()) {
            holder.detail.text = sb
            AppUtils.setVisible(holder.detail, true)
        } else {
            holder.detail.text = null
            AppUtils.setVisible(holder.detail, false)
        }

        val url = item.imageUrl
        // A blank or missing URL hides the image, cancels any pending load on the view and clears
        // the bitmap, so a recycled row shows no old picture.
        if (url == null || url.isBlank()) {
            AppUtils.setVisible(holder.image, false)
            coil.util.CoilUtils.dispose(holder.image)
            holder.image.setImageBitmap(null)
        } else {
            AppUtils.setVisible(holder.image, true)
            ImageLoading.loadImage(holder.image, item.imageUrl, false, false, null, null, null, null, null, null, false, null)
        }

        // Unselectable rows dim each direct child to 0.6 rather than dimming the row view itself.
        val alpha: Float = if (item.isSelectable) 1.0f else 0.6f
        val viewGroup = holder.itemView as? ViewGroup
        if (viewGroup != null) {
            for (i in 0 until viewGroup.childCount) {
                val childAt = viewGroup.getChildAt(i) ?: throw IndexOutOfBoundsException()
                childAt.alpha = alpha
            }
        }

        if (holder is QuantityViewHolder) {
            bindQuantityControls(holder, item)
        } else {
            bindOption(holder, item)
        }
    }

    override fun onBindViewHolder(holder: BaseOptionViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. SELECTION_CHANGED skips text and image and rebinds
        // just the selection controls.
        if (payloads.getOrNull(0) == "SELECTION_CHANGED") {
            if (holder is QuantityViewHolder) {
                bindQuantityControls(holder, getItem(position))
            } else {
                bindOption(holder, getItem(position))
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Stores the ids under lock. When a selectionConfig is set, it sends the modifier and ids to
     * the host listener and refreshes the expansion's quantity label; both kind branches do the
     * same work. Rows are not rebound here.
     */
    fun setSelection(selected: ArrayList<String>) {
        synchronized(lock) {
            selectedIds = selected
        }
        val selectionConfig = selectionConfig
        if (selectionConfig != null) {
            when (selectionConfig.kind) {
                0 -> {
                    val listener = selectionConfig.host.listener
                    val modifier = selectionConfig.item.modifier
                    listener?.invoke(Pair(modifier, selected))
                    ProductModifierAdapter.bindQuantityLabel(selectionConfig.expansion, modifier)
                }

                else -> {
                    val listener2 = selectionConfig.host.listener
                    val modifier2 = selectionConfig.item.modifier
                    listener2?.invoke(Pair(modifier2, selected))
                    ProductModifierAdapter.bindQuantityLabel(selectionConfig.expansion, modifier2)
                }
            }
        }
    }

    fun bindQuantityControls(holder: QuantityViewHolder, item: SelectableItem) {
        val count = selectedIds.count { it == item.id }
        holder.counter.setText(count.toString())

        // With maxSelections 3 and selectedIds a, a, b, row a counts 2. The size of 3 reaches the
        // cap, so plus is off on every row, while minus stays on for a and b and is off wherever
        // the count is 0.
        val canIncrease = item.isSelectable && (selectedIds.size < maxSelections)
        val canDecrease = item.isSelectable && (count > 0)

        if (canIncrease) {
            holder.plusButton.isEnabled = true
            // Mode 0 adds a unit and mode 1 removes one. Disabled buttons lose their listener.
            holder.plusButton.setOnClickListener(SelectionClickListener(this, item, 0))
        } else {
            holder.plusButton.isEnabled = false
            holder.plusButton.setOnClickListener(null)
        }

        if (canDecrease) {
            holder.minusButton.isEnabled = true
            holder.minusButton.setOnClickListener(SelectionClickListener(this, item, 1))
        } else {
            holder.minusButton.isEnabled = false
            holder.minusButton.setOnClickListener(null)
        }
    }

    fun bindOption(holder: BaseOptionViewHolder, item: SelectableItem) {
        holder.checkBox?.isChecked = selectedIds.contains(item.id)
        // The cap never locks single-select rows, so a tap can replace the current choice. With
        // maxSelections 2 and a and b chosen, row c is disabled while a and b stay tappable so
        // they can be cleared.
        if (!item.isSelectable || (maxSelections != 1 && selectedIds.size >= maxSelections && !selectedIds.contains(item.id))) {
            holder.checkBox?.isEnabled = false
            holder.itemView.isEnabled = false
            holder.itemView.setOnClickListener(null)
        } else {
            holder.checkBox?.isEnabled = true
            holder.itemView.isEnabled = true
            holder.itemView.setOnClickListener(SelectionClickListener(this, item, 2))
        }
    }

    /** Receives the option of a tapped row, looked up by the row's current position. */
    lateinit var onItemClick: (SelectableItem) -> Unit
}
