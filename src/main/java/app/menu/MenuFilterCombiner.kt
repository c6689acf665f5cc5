/*
 * Turns past orders into reorderable RecentOrder entries, limited to products still shown on the
 * filtered menu. First, each visible menu section is narrowed with the selected filters. The
 * surviving sections are then flattened into one product list. Each order's items are matched
 * against that list, and an order survives only if every item matches. Child items are folded back
 * into their parent product as modifier selections, and any order whose selections no longer fit
 * the modifier rules is dropped whole. Orders keep their input order, and scanning stops once the
 * result holds maxResults entries.
 */
package app.menu

import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.MenuFilter
import app.menu.filter.OrderHelper
import app.menu.filter.RecentOrder
import app.menu.filter.RecentOrderItem
import app.model.SelectedFilter
import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item

/**
 * maxResults caps the returned list and also sizes its backing ArrayList.
 */
class MenuFilterCombiner(val maxResults: Int) : Function3<Any, Any, Any, List<RecentOrder>>  {
    /**
     * The arguments are untyped and cast inside: visibleMenu must be a List<HierarchicalMenuPart>,
     * selectedFilters a List<SelectedFilter> and orders a List<OrderV4>, or a ClassCastException
     * is thrown.
     */
    override fun invoke(
        visibleMenu: Any,
        selectedFilters: Any,
        orders: Any,
    ): List<RecentOrder> {

        var filteredMenuParts:MutableList<HierarchicalMenuPart> = mutableListOf()
        @Suppress("UNCHECKED_CAST")
        for (menuPart in visibleMenu as List<HierarchicalMenuPart>) {
            val filteredPart = MenuFilter.filterMenu(menuPart.menuParts, selectedFilters as List<SelectedFilter>)

            var newPart: HierarchicalMenuPart? = null

            // An unchanged size means the filter removed nothing, so the original section is
            // reused rather than copied. A section whose sub-parts were already empty also lands
            // here and is kept.
            if (filteredPart.size == menuPart.menuParts.size) {

                newPart = menuPart

            } else if (filteredPart.isNotEmpty()) {

                // A partly filtered section is copied with only the surviving sub-parts. A section
                // filtered down to nothing leaves newPart null and is dropped.
                newPart = menuPart.copy(menuParts = filteredPart)

            }

            if (newPart != null) {

                filteredMenuParts.add(newPart)

            }
        }




        val result : MutableList<RecentOrder> = ArrayList(maxResults)
        val products: MutableList<Product> = ArrayList()
        // Every product of every kept sub-part goes into one flat list with no de-duplication, and
        // this list is what order items are matched against.
        for (menuPart in filteredMenuParts) {
            val partProducts: MutableList<Product> = ArrayList()
            for (part2 in menuPart.menuParts) {
                partProducts.addAll(part2.products as List<Product>)
            }
            products.addAll(partProducts)
        }

        // The orders label lets the nested loops abandon the current order and continue with the
        // next one.
        orders@for (order in orders as List<OrderV4>) {
            val orderItems = order.orderItems
            // Orders with a null or empty item list are skipped and do not count toward
            // maxResults.
            if (!orderItems.isNullOrEmpty()) {
                val itemProductPairs: MutableList<Pair<OrderV4Item, Product>> = ArrayList()

                for (orderItem in orderItems) {
                    val product: Product? = OrderHelper.findMatchingProduct(products, orderItem)

                    val itemProductPair: Pair<OrderV4Item, Product>? = if (product != null) {
                        Pair(orderItem, product)
                    } else {
                        null
                    }

                    if (itemProductPair != null) {
                        itemProductPairs.add(itemProductPair)
                    }
                }

                // Every item, children included, must have matched a visible product. For example,
                // 3 of 4 items paired discards the whole order.
                if (itemProductPairs.size == orderItems.size) {
                    val validItems: MutableList<RecentOrderItem> = ArrayList()

                    for (pair in itemProductPairs) {
                        val orderItem = pair.first
                        val product = pair.second
                        val itemId = orderItem.referenceId
                        val parentId = orderItem.parentReferenceId

                        // Only top-level items with an id are rebuilt with their child items as modifier selections
                        if (itemId == null || itemId.isBlank() || !(parentId == null || parentId.isBlank())) {

                            // Blank-id items and child items reach here. A top-level one is kept
                            // as a plain product with its quantity. A child is skipped, because
                            // its parent's pass turns it into a modifier selection.
                            if (parentId == null || parentId.isBlank()) {
                                validItems.add(RecentOrderItem(product, orderItem.quantity))
                            }
                            continue
                        }

                        // Children are found by parent reference among all matched pairs, so a
                        // child listed before its parent is still collected.
                        val childPairs: List<Pair<OrderV4Item, Product>> = itemProductPairs.filter {
                            it.first.parentReferenceId == itemId
                        }

                        // Pairs each child product id with its per-unit quantity: parent quantity
                        // 2 and child quantity 6 give 3, while 5 truncates to 2. The parent
                        // quantity must be non-zero. This local shadows the loop's OrderV4 only
                        // inside this loop body, so the later createdAt read still comes from the
                        // order.
                        val order = ArrayList<Pair<String, Int>>(childPairs.size)
                        val modifierIds = childPairs.iterator()
                        while (modifierIds.hasNext()) {
                            val pair = modifierIds.next()
                            val item = pair.first
                            val product = pair.second
                            order.add(
                                Pair(
                                    product.id,
                                    item.quantity / orderItem.quantity
                                )
                            )
                        }

                        val modifiers = product.modifiers
                        // selectedModifierCount totals the selections made across all of this
                        // product's modifiers and is compared with the ordered child quantities
                        // below.
                        var selectedModifierCount = 0
                        val mappedModifiers: List<ProductModifier>? =
                            modifiers?.mapNotNull { modifier ->
                                if (modifier.products.isEmpty()) {
                                    // A modifier with no options has nothing to select and is kept
                                    // as it is.
                                    return@mapNotNull modifier
                                }

                                val selectableModifier = ProductModifier(modifier)
                                // Capacity starts at the modifier's maximum. Each matched child
                                // uses up its full ordered quantity, even the part that did not
                                // fit.
                                var remainingCapacity = selectableModifier.maxOptionSelectionCount
                                val selectedChildIds: MutableList<String> = mutableListOf()

                                for ((orderedChildId, orderedQuantity) in order) {
                                    if (remainingCapacity <= 0) {
                                        break
                                    }
                                    // A child whose product id is not an option of this modifier
                                    // is left for the other modifiers.
                                    val matchingOption = (modifier.products as List<ProductModifier.ModifierProduct>).find { it.id == orderedChildId }
                                        ?: continue

                                    // Example: with max 2 and a child ordered 3 per unit, the id
                                    // is selected twice and capacity drops to 0. The next child
                                    // then stops the loop.
                                    val quantityToSelect = orderedQuantity.coerceAtMost(remainingCapacity)
                                    repeat(quantityToSelect) {
                                        selectedChildIds.add(orderedChildId)
                                        selectedModifierCount++
                                    }

                                    remainingCapacity -= orderedQuantity
                                    if (remainingCapacity < 0) {
                                        remainingCapacity = 0
                                    }
                                }

                                selectableModifier.setSelected(ArrayList(selectedChildIds))
                                // A selection count outside the min..max range maps to null, for
                                // example min 1 with no matching child. mapNotNull then drops it,
                                // shrinking the list so the size check below rejects the order.
                                if (selectableModifier.minOptionSelectionCount <= selectableModifier.selected.size &&
                                    selectableModifier.selected.size <= selectableModifier.maxOptionSelectionCount
                                ) {
                                    selectableModifier
                                } else {
                                    null
                                }
                            }

                        // An item whose modifiers cannot be rebuilt drops the whole order
                        val selectedModifiersSize = mappedModifiers?.size
                        val originalModifiersSize = product.modifiers?.size
                        // When the product has null modifiers, both sizes are null and this check
                        // passes.
                        if (selectedModifiersSize != originalModifiersSize) continue@orders

                        var expectedModifierCount = 0
                        for ((_, quantity) in order) {
                            expectedModifierCount += quantity
                        }

                        // Equal counts mean each ordered child unit was selected exactly once
                        // across all modifiers. A capped selection (3 ordered, 2 selected) or a
                        // child matched by no modifier gives fewer. A child that is an option in
                        // two modifiers gives more. Either case drops the order. A product with
                        // null modifiers passes only when it has no children.
                        if (selectedModifierCount == expectedModifierCount) {
                            val productForRecentOrder = product.copy(modifiers = mappedModifiers)
                            validItems.add(
                                RecentOrderItem(
                                    productForRecentOrder,
                                    orderItem.quantity
                                )
                            )
                        } else {
                            continue@orders
                        }
                    }

                    // An order made only of skipped items, such as child items or items without an
                    // id that have a parent, yields no items and is not added.
                    if (validItems.isNotEmpty()) {
                        result.add(RecentOrder(order.createdAt, validItems))
                    }

                    // This is checked only after a fully matched order, right after at most one
                    // entry is added, so for maxResults of at least 1 the list never grows past
                    // it.
                    if (result.size == maxResults) {
                        break
                    }
                }
            }
        }

        return result
    }

}
