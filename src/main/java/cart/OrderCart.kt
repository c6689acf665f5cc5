package cart

import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The basket lines of an ordering session. A line is identified by [OrderV4Item.isSameAs], so adding
 * an item that matches a line replaces that line instead of adding another. No line may hold more
 * than [maxQuantity]; a change that would exceed it is refused and the cart stays as it was.
 */
class OrderCart(val maxQuantity: Int) {

    /** The current lines, starting empty; every change emits a new list. */
    val itemsSubject: BehaviorSubject<List<OrderV4Item>> = BehaviorSubject.createDefault(emptyList())

    /** The cart's state is its list of lines. */
    val stateSubject: BehaviorSubject<List<OrderV4Item>> = itemsSubject

    /** The cart's state for observers that must not push into it. */
    val stateStream: Observable<List<OrderV4Item>> = itemsSubject.hide()

    /** The current lines. */
    val items: List<OrderV4Item>
        get() = itemsSubject.value.orEmpty()

    /** A copy of the current lines, to restore with itemsSubject.onNext when a change fails. */
    fun snapshot(): List<OrderV4Item> = ArrayList(items)

    /** True while the basket holds no item. */
    fun isBasketEmpty(): Boolean = snapshot().isEmpty()

    /**
     * Puts [item] in the cart: it replaces the line it isSameAs, or goes in at [position] (clamped
     * to the list). Returns false when nothing changed: the same line with the same quantity is
     * already there, or the quantity is above [maxQuantity].
     */
    @Synchronized
    fun add(item: OrderV4Item, position: Int): Boolean {
        if (item.quantity > maxQuantity) return false
        val current = items.toMutableList()
        val index = current.indexOfFirst { it.isSameAs(item) }
        if (index >= 0) {
            if (current[index].quantity == item.quantity) return false
            current[index] = item
        } else {
            current.add(position.coerceIn(0, current.size), item)
        }
        itemsSubject.onNext(current)
        return true
    }

    /**
     * Replaces [item] with [newItem]; with no [item], or when [item] is not in the cart, [newItem] is
     * added at the end. Returns false when nothing changed.
     */
    @Synchronized
    fun replace(item: OrderV4Item?, newItem: OrderV4Item): Boolean {
        if (newItem.quantity > maxQuantity) return false
        val current = items.toMutableList()
        val index = if (item == null) -1 else current.indexOfFirst { it === item || it.isSameAs(item) }
        if (index < 0) return add(newItem, current.size)
        if (current[index] == newItem) return false
        current[index] = newItem
        itemsSubject.onNext(current)
        return true
    }

    /** Adds [item] as the last line, or updates the line it isSameAs. */
    fun addItem(item: OrderV4Item): Boolean = add(item, items.size)

    /** Updates the line [item] isSameAs; an item not in the cart is not added. */
    @Synchronized
    fun updateItem(item: OrderV4Item): Boolean {
        val index = items.indexOfFirst { it.isSameAs(item) }
        return index >= 0 && replace(items[index], item)
    }

    /** The items, under the name the pre-order screen restores the basket by. */
    val basketItems: BehaviorSubject<List<OrderV4Item>> get() = itemsSubject

    /** The current lines as a copy, under the name the pre-order presenter keeps them by. */
    fun currentItems(): List<OrderV4Item> = snapshot()
}
