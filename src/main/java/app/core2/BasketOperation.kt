/*
 * Bundles many unrelated two-argument operations behind one Function2, picked by the kind given at
 * construction, so one class can act as a fold step, a combiner or a predicate. Cases 0 and 9 to
 * 12 fold coroutine contexts, 1 to 6 do split-bill arithmetic and checks, 13 to 15 filter the menu
 * and build basket suggestions, and the rest pair or wrap their arguments. Arguments are cast
 * unchecked, so a wrong argument type for a kind throws ClassCastException.
 */
package app.core2

import kotlin.coroutines.CoroutineContext.Element
import common.ValueHolder
import app.session.Product
import app.model.SelectedFilter
import app.menu.filter.filterMenu
import app.menu.ItemList
import app.menu.MenuCategoryGroup
import app.menu.filter.HierarchicalMenuPart
import app.menu.filter.MenuFilter
import app.menu.filter.MenuPart
import types.OrderScenario
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.menu.MenuV4

/**
 * The thread-context elements that coroutine contexts are folded over (cases 10 and 11 count and
 * find them, as kotlinx.coroutines does when a coroutine enters or leaves a thread).
 */
private typealias CountElement = kotlinx.coroutines.ThreadContextElement<*>

// Two-argument functions, chosen by kind.
class BasketOperation(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (kind) {
      0 -> {
        val acc = p1 as kotlin.coroutines.CoroutineContext
        val element = p2 as kotlin.coroutines.CoroutineContext.Element
        // Fold step that rebuilds a context element by element, where plus replaces any earlier
        // element under the same key.
        acc.plus(element)
      }
      1 -> {
        val total = p1 as Double
        val splitCovers = p2 as Int
        // Double divided by Int, so 30.0 over 4 gives 7.5, and zero covers gives Infinity or NaN
        // instead of throwing.
        total / splitCovers
      }
      2 -> {
        val perUser = p1 as Double
        val count = p2 as Int
        perUser * count
      }
      3 -> {
        val splitPrice = p1 as Double
        val splitCovers = p2 as ValueHolder<Double?>
        // Uses the held value when it is set, otherwise falls back to splitPrice.
        splitCovers.value ?: splitPrice
      }
      4 -> {
        val currSplitCount = p1 as Int
        val currSplitCovers = p2 as Int
        currSplitCount < currSplitCovers
      }
      5 -> {
        val total = p1 as Double
        val totalSplit = p2 as ValueHolder<Double?>
        // Passes when no split total is held yet or when it does not exceed total, e.g. 12.0
        // against 20.0.
        totalSplit.value == null || totalSplit.value!! <= total
      }
      6 -> {
        val total = p1 as Double
        val payment = p2 as Double
        // Accepts a payment above zero and up to total, so 0.0 fails and exactly total passes.
        payment > 0.0 && payment <= total
      }
      7 -> {
        p1 == p2
      }
      8 -> {
        val empty = p1 as Boolean
        val canAdd = p2 as Boolean
        Pair(empty, canAdd)
      }
      9 -> {
        // Counting fold step: the element is cast but ignored, and each one adds one to the
        // running count.
        val num = p1 as Int
        p2 as kotlin.coroutines.CoroutineContext.Element?
        num + 1
      }
      10 -> {
        val wouldBeValue = p1
        val element = p2 as kotlin.coroutines.CoroutineContext.Element?
        if (element is CountElement) {
          val count = wouldBeValue as? Int ?: 1
          // Starting from 0, the first thread-context element replaces the count itself; the next
          // one finds a non-Int, treats it as 1 and yields 2, then 3, while other elements pass
          // the value through.
          if (count == 0) element else count + 1
        } else wouldBeValue
      }
      11 -> {
        // Keeps the first thread-context element found and ignores later ones.
        val counter = p1 as CountElement?
        val element = p2 as kotlin.coroutines.CoroutineContext.Element?
        counter ?: element as? CountElement
      }
      12 -> {
        // Returns the accumulator unchanged; the element is only cast.
        val acc = p1 as Element?
        p2 as kotlin.coroutines.CoroutineContext.Element?
        acc
      }
      13 -> {
        val catGroups = p1 as Map<*, MenuCategoryGroup>
        val products = p2 as List<MenuPart>
        if (catGroups.isEmpty()) {
          emptyList<HierarchicalMenuPart>()
        } else {
          // Walks the groups in the map's value order, gives each the products whose category id
          // it lists, and drops groups that match none.
          val filteredMenu = catGroups.values.mapNotNull { categoryGroup ->
            val menuParts = products.filter { it.category.id in categoryGroup.categoryIds }
            if (menuParts.isNotEmpty()) HierarchicalMenuPart(categoryGroup, menuParts) else null
          }
          filteredMenu
        }
      }
      14 -> {
        val menu = p1 as List<HierarchicalMenuPart>
        val selectedFilters = p2 as List<SelectedFilter>
        if (menu.isNotEmpty()) {
          val filteredMenuKeepingOnlyAvailable =
            ArrayList<HierarchicalMenuPart>(menu.size).apply {
              menu
                .filter { it.categoryGroup.visible }
                .forEach { item ->
                  val initialMenus = item.menuParts
                  val filterMenu = MenuFilter.filterMenu(
                    menuParts = initialMenus,
                    selectedFiltersIds = selectedFilters
                  )
                  val filteredMenuKeepingOnlyAvailable =
                    if (filterMenu.any { !it.category.available }) {
                      filterMenu.filter { it.category.available }
                    } else {
                      filterMenu
                    }

                  // Groups left with no parts are left out.
                  if (filteredMenuKeepingOnlyAvailable.isNotEmpty()) {
                    // Reference equality: when filtering gave back the group's own list, the
                    // original item is added instead of a copy.
                    if (initialMenus === filteredMenuKeepingOnlyAvailable) {
                      add(item)
                    } else {
                      val newHierarchicalMenuPart = item
                        .withMenuParts(filteredMenuKeepingOnlyAvailable)
                      add(newHierarchicalMenuPart)
                    }
                  }
                }
            }
          filteredMenuKeepingOnlyAvailable
        } else {
          menu
        }
      }
      15 -> {
        val menuParts = p1 as List<MenuPart>
        val basket = p2 as List<*>
        val products = menuParts.flatMap { it.products }
        // The basket's products as the menu lists them, their recommendations, the menu products
        // those name, less what the basket already holds: each suggested product once, in order.
        val matched = basket.asSequence().mapNotNull { item -> products.firstOrNull { (it as Product).id == (item as Product).id } as Product? }
        val mapped = matched.flatMap { it.recommendations.orEmpty().asSequence() }
          .mapNotNull { recommendation -> products.firstOrNull { (it as Product).id == recommendation.productId } as Product? }
        // Compares by id, not by equals, so a suggestion is dropped whenever any basket product
        // shares its id.
        val filtered = mapped.filterNot { product -> basket.any { (it as Product).id == product.id } }
        filtered.distinct().toList()
      }

      16 -> {
        val location = p1 as Location
        val orderScenario = p2 as OrderScenario
        Pair(location, orderScenario)
      }
      17 -> {
        val items = p1 as List<*>
        val responses = p2 as ValueHolder<*>?
        ItemList(items, responses)
      }
      18 -> {
        val location = p1 as Location
        val productType = p2 as ValueHolder<*>
        Pair(location, productType.value)
      }
      else -> {
        // Any kind other than 0 to 18 lands here.
        val orderProducts = p1 as List<*>
        val menu = p2 as MenuV4
        Pair(orderProducts, menu)
      }
    }
  }
}
