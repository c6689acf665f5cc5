/*
 * Works as a function whose input type depends on `mode`. A non-zero mode takes a product list,
 * finds the product matching `item`, and returns a Maybe. That Maybe is empty, holds the product
 * alone, or holds its group with the chosen product's id and modifier selections applied. Mode 0
 * takes an order item and returns its name prefixed with its quantity divided by `item`'s
 * quantity.
 */
package app.checkout.bill

import app.menu.filter.OrderHelper
import app.session.Product
import app.util2.AppUtils
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Maybe
import io.reactivex.internal.operators.maybe.MaybeEmpty

class ProductLineMapper(
	val item: OrderV4Item,
	val mode: Int,
) : Function1<Any, Any> {
	override fun invoke(obj: Any): Any {
		if (mode != 0) {
			val products = obj as List<Product>
			val product = OrderHelper.findMatchingProduct(products, item)
				?: return MaybeEmpty.INSTANCE

			val key = product.groupKey
			if (key.isNullOrBlank()) {
				return Maybe.just(product)
			}

			// The grouped product carries the chosen variant's id and its modifier selections into the sibling variants.
			val group = products.firstOrNull {
				it.groupKey == key && it.name == product.name
			} ?: return MaybeEmpty.INSTANCE

			val children = group.children?.toMutableList() ?: ArrayList(1)
			val overrideIdx = children.indexOfFirst { it.id == product.id }
			if (overrideIdx != -1) {
				children[overrideIdx] = product
			}

			val overrideMods = product.modifiers
			if (!overrideMods.isNullOrEmpty()) {
				// Sibling modifiers whose id matches one of the product's modifiers take the
				// product's selection when the two differ. A child's list is copied only at its
				// first difference, so unchanged children stay as they were.
				for (i in children.indices) {
					if (i == overrideIdx) continue
					val child = children[i]
					val childMods = child.modifiers ?: continue
					var mutableMods: MutableList<ProductModifier>? = null
					for (j in childMods.indices) {
						val childMod = childMods[j]
						val override = overrideMods.firstOrNull { it.getId() == childMod.getId() }
							?: continue
						if (!AppUtils.haveSameElements(childMod.getSelected(), override.getSelected())) {
							if (mutableMods == null) {
								mutableMods = childMods.toMutableList()
							}
							mutableMods[j] = childMod.withSelected(override.getSelected())
						}
					}
					if (mutableMods != null) {
						children[i] = child.copy(modifiers = mutableMods)
					}
				}
			}

			return Maybe.just(group.copy(id = product.id, children = children))
		}

		val orderItem = obj as OrderV4Item
		// Integer division: an order item of 6 against an item of 2 gives a prefix count of 3.
		return AppUtils.prefixWithCount(orderItem.getQuantity() / item.getQuantity(), orderItem.getProductName())
	}
}
