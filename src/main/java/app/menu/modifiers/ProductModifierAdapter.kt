/*
 * Shows a product's modifier groups as expandable rows, each holding a nested
 * ModifierOptionAdapter list of the group's options or sub-products. Creating a holder tints it,
 * wires the header click and joins its nested list to one shared view pool. A full bind sets
 * title, summary, quantity label and expansion state and hands items plus current selection to the
 * nested adapter. Payload binds either push a new selection or animate the expansion change.
 */
package app.menu.modifiers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.TenantConfig
import app.feed.ItemDiffCallback
import app.menu.filter.OrderHelper
import app.modifier.ui.ModifierOptionAdapter
import app.modifier.ui.ModifierOptionItem
import app.modifier.ui.ModifierProductItem
import app.placeholder.Placeholder
import app.preorder.handlers.PreOrderClickListener
import app.theme.ThemeTinter
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.menu.ProductModifier
import productdetails.SelectionListener
import recycler.BaseAdapter
import app.modifier.ui.SelectableItem
import util.DeviceUtils

class ProductModifierAdapter(
	val productActions: ThemeTinter,
	val selectionHandler: TenantConfig,
	val expansionStore: SelectionListener,
) : BaseAdapter<Any, ModifierViewHolder>(diffCallback) {

	/**
	 * Shared by every row's nested options list, so option views leaving one group can be reused
	 * in another.
	 */
	val recycledViewPool = RecyclerView.RecycledViewPool()

	/** Told of each selection change in a nested option list, as (modifier, selected ids). */
	val listener: SelectionListener? get() = expansionStore

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModifierViewHolder {
		val holder = ModifierViewHolder(parent)

		productActions.applySecondaryTextTint(holder.titleView)
		productActions.applyTextViewTint(holder.quantityView)
		productActions.applyImageTint(holder.expandIcon)

		val optionsAdapter = ModifierOptionAdapter(
			productActions,
			selectionHandler
		)
		with(holder.optionsList) {
			adapter = optionsAdapter
			// With no per-list cache, detached option views go straight to the shared pool. With
			// no item animator, selection range changes redraw in place without RecyclerView's
			// default change animation.
			setItemViewCacheSize(0)
			setRecycledViewPool(this@ProductModifierAdapter.recycledViewPool)
			itemAnimator = null
		}

		productActions.applyTextViewTint(holder.summaryView)

		holder.headerLayout.setOnClickListener(
			PreOrderClickListener(
				4,
				this,
				holder,
			)
		)
		return holder
	}

	override fun onBindViewHolder(holder: ModifierViewHolder, position: Int) {
		val item = getItem(position) as ModifierItem
		val modifier = item.modifier
		val rawTitle = modifier.title
		// A group with a positive minimum selection count is marked required: min 1 and title
		// Sauce give "Sauce *". A null title stays null.
		holder.titleView.text = if (modifier.minOptionSelectionCount <= 0) {
			rawTitle
		} else {
			rawTitle?.plus(" *")
		}

		holder.summaryView.text = OrderHelper.describeSelection(modifier)
		animateExpand(
			item,
			holder,
			false
		)

		bindQuantityLabel(holder, modifier)

		val adapter = holder.optionsList.adapter as ModifierOptionAdapter
		val options = modifier.options
		// Options win over products. The last SelectionConfig argument is 0 for an options list
		// and 1 for a products list.
		if (options.isNotEmpty()) {
			adapter.submitConfig(
				(options as List<ProductModifier.ModifierOption>).mapTo(ArrayList<SelectableItem>()) { ModifierOptionItem(it) },
				modifier.selected as List<String>,
				modifier.maxOptionSelectionCount,
				!modifier.bundleModifier,
				modifier.allowQuantitySelect,
				SelectionConfig(
					this,
					item,
					holder,
					0
				)
			)
		} else {
			val products = modifier.products
			if (products.isNotEmpty()) {
				adapter.submitConfig(
					(products as List<ProductModifier.ModifierProduct>).mapTo(ArrayList<SelectableItem>()) { ModifierProductItem(it) },
					modifier.selected as List<String>,
					modifier.maxOptionSelectionCount,
					!modifier.bundleModifier,
					modifier.allowQuantitySelect,
					SelectionConfig(
						this,
						item,
						holder,
						1
					)
				)
			}
		}
	}

	/**
	 * Only the first payload is checked. A selection change updates the nested adapter's selected
	 * ids, redraws all its rows with SELECTION_CHANGED, and rebinds summary and quantity label. A
	 * collapse change animates. Anything else goes to BaseAdapter.
	 */
	override fun onBindViewHolder(
		holder: ModifierViewHolder,
		position: Int,
		payloads: MutableList<Any>,
	) {
		if (payloads.getOrNull(0) == "payload_selection_changed") {
			val item = getItem(position) as ModifierItem
			val adapter = holder.optionsList.adapter as? ModifierOptionAdapter
			if (adapter != null) {
				val modifier = item.modifier
				if (modifier.options.isNotEmpty()) {
					adapter.selectedIds = modifier.selected as List<String>
					adapter.notifyItemRangeChanged(0, adapter.itemCount, "SELECTION_CHANGED")
				} else if (modifier.products.isNotEmpty()) {
					adapter.selectedIds = modifier.selected as List<String>
					adapter.notifyItemRangeChanged(0, adapter.itemCount, "SELECTION_CHANGED")
				}
			}

			val freshItem = getItem(position) as ModifierItem
			holder.summaryView.text = OrderHelper.describeSelection(freshItem.modifier)
			bindQuantityLabel(
				holder,
				item.modifier
			)
		} else if (payloads.getOrNull(0) == "payload_collapsed_changed") {
			val item = getItem(position) as ModifierItem
			animateExpand(
				item,
				holder,
				true
			)
		} else {
			super.onBindViewHolder(holder, position, payloads)
		}
	}

	companion object {
		val diffCallback = ItemDiffCallback(
			16
		)

		/**
		 * The label shows only when quantity selection is allowed and the minimum is positive.
		 * quantity takes the selected count and requiredQuantity the maximum, so 2 selected with
		 * max 3 gives "2" and "3". Otherwise the text is cleared and the view hidden.
		 */
		fun bindQuantityLabel(holder: ModifierViewHolder, modifier: ProductModifier) {
			if (modifier.allowQuantitySelect && modifier.minOptionSelectionCount > 0) {
				val tv = holder.quantityView
				tv.text = tv.resources.getString(
					R.string.min_selected_max, *arrayOf<Any>(
						Placeholder(
							"quantity",
							modifier.selected.size.toString()
						),
						Placeholder(
							"requiredQuantity",
							modifier.maxOptionSelectionCount.toString()
						)
					)
				)
				AppUtils.setVisible(
					holder.quantityView,
					true
				)
			} else {
				holder.quantityView.text = null
				AppUtils.setVisible(
					holder.quantityView,
					false
				)
			}
		}

		fun animateExpand(
			item: ModifierItem,
			holder: ModifierViewHolder,
			animate: Boolean,
		) {
			// Animated expansion runs 40 ms per nested option with a 300 ms floor: 5 options give
			// 300, 10 give 400. The summary runs half that but at least 200.
			val duration = if (animate) 200L else 0L
			val staggerDuration =
				if (animate) Math.max(holder.optionsList.adapter?.itemCount?.toLong()?.times(40L)
					?: 0L, 300L)
				else 0L
			// Expanded puts the icon at 0 degrees and collapsed at 180. The options list and a
			// non-blank summary always move in opposite directions.
			holder.expandIcon.animate().rotation(if (item.expanded) 0f else 180f)
				.setDuration(duration).start()
			if (item.expanded) {
				DeviceUtils.expandAnimation(
					holder.optionsList,
					staggerDuration
				)?.let { holder.optionsList.startAnimation(it) }
				val summaryText = holder.summaryView.text
				if (summaryText != null && !summaryText.isBlank()) {
					DeviceUtils.collapseAnimation(
						holder.summaryView,
						Math.max(staggerDuration / 2, 200L)
					)?.let { holder.summaryView.startAnimation(it) }
				}
			} else {
				DeviceUtils.collapseAnimation(
					holder.optionsList,
					staggerDuration
				)?.let { holder.optionsList.startAnimation(it) }
				val summaryText = holder.summaryView.text
				if (summaryText != null && !summaryText.isBlank()) {
					DeviceUtils.expandAnimation(
						holder.summaryView,
						Math.max(staggerDuration / 2, 200L)
					)?.let { holder.summaryView.startAnimation(it) }
				}
			}
		}
	}

	/** The rows shown now, read as [Rows.currentList]. */
	val differ: Rows
		get() = Rows()

	/** The modifier rows of the list this adapter shows now. */
	inner class Rows {
		// Keeps only the ModifierItem rows of the adapter's list; each read builds a new list.
		val currentList: List<ModifierItem>
			get() = this@ProductModifierAdapter.currentList.filterIsInstance<ModifierItem>()
	}
}
