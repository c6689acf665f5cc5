/*
 * Tells DiffUtil how to compare rows in many different lists, with itemType choosing which rules
 * apply. DiffUtil first calls areItemsTheSame to pair old and new rows. It calls
 * areContentsTheSame only for paired rows. Only when that returns false does it ask
 * getChangePayload for a string that lets the adapter redraw part of a row instead of all of it.
 * The three methods must agree for each kind: a payload is only reached for rows whose identity
 * matches and whose contents differ. Kinds with no branch fall through to the else cases.
 */
package app.feed

import android.text.TextUtils
import androidx.recyclerview.widget.DiffUtil
import app.filters.CategoryGroupRow
import app.filters.CategoryRow
import app.filters.FilterItem
import app.filters.FilterOption
import app.filters.ProductSelection
import app.filters.RecentOrder
import app.menu.MenuCategoryGroup
import app.menu.modifiers.ModifierItem
import app.modifier.ui.SelectableItem
import app.session.ItemData
import app.util2.AppUtils
import app.locations.filter.SelectableLocationFilterGroup
import app.locations.filter.SelectableTag
import checkout.CheckoutAward
import checkout.CheckoutOrderItem
import checkout.CheckoutOrderNote
import app.checkout3.SplittableOrderItem
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.order.OrderUser
import listing.ListItem
import app.locations.LocationItem
import app.menu.filter.RecentOrderItem
import kotlin.Pair

// itemType selects which list's comparison rules apply
class ItemDiffCallback(@JvmField val itemType: Int) : DiffUtil.ItemCallback<Any>() {
    /**
     * Most branches cast straight to the row type of their kind, so a list holding another type
     * throws ClassCastException. Kinds 7 and 13 test types instead and return false.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (itemType) {
            0 -> (oldItem as ItemData).equals(newItem as ItemData)
            1 -> (oldItem as Pair<*, *>).equals(newItem as Pair<*, *>)
            2 -> (oldItem as CheckoutOrderItem).equals(newItem as CheckoutOrderItem)
            // Notes are paired by title and description in areItemsTheSame, so only a changed
            // content string makes a paired note rebind.
            3 -> (oldItem as CheckoutOrderNote).content == (newItem as CheckoutOrderNote).content
            4 -> (oldItem as LocationItem).equals(newItem as LocationItem)
            5 -> {
                oldItem as SelectableLocationFilterGroup
                newItem as SelectableLocationFilterGroup
                // Comparing tags with haveSameElements lets a group keep its row when only its
                // tags change; getChangePayload then reports tagsChanged for that case.
                oldItem.groupTitle == newItem.groupTitle && AppUtils.haveSameElements(oldItem.tags, newItem.tags)
            }
            6 -> (oldItem as SelectableTag).equals(newItem as SelectableTag)
            7 -> oldItem is LocationItem
                    && newItem is LocationItem
                    && oldItem.equals(newItem)
            // Kind 9 never reports equal contents, so every paired row is rebound on each update.
            // Kind 8 never pairs rows at all, so this is never reached for it.
            8 -> false
            9 -> false
            // Kinds 10 and 15 always report equal contents, so their paired rows are only moved,
            // never rebound.
            10 -> true
            11 -> {
                oldItem as FilterItem
                newItem as FilterItem
                // filter, enabled and options are the extension properties at the end of this
                // file, built from the row's own fields.
                oldItem.filter.equals(newItem.filter) && oldItem.enabled == newItem.enabled && AppUtils.haveSameElements(
                    oldItem.options,
                    newItem.options
                )
            }
            12 -> {
                oldItem as FilterOption
                newItem as FilterOption
                (oldItem.title == newItem.title
                        && oldItem.subtitle == newItem.subtitle
                        && oldItem.selected == newItem.selected
                        && oldItem.filterAll == newItem.filterAll)
            }
            13 -> {
                if (oldItem is CategoryRow && newItem is CategoryRow) {
                    // Category and group rows compare only titles, and product selections compare
                    // only position, so any other change in them does not rebind the row.
                    oldItem.category.title == newItem.category.title
                } else if (oldItem is ProductSelection && newItem is ProductSelection) {
                    oldItem.position == newItem.position
                } else if (oldItem is CategoryGroupRow && newItem is CategoryGroupRow) {
                    oldItem.categoryGroup.title == newItem.categoryGroup.title
                } else {
                    // Two recent-order rows always count as the same content, so once paired by
                    // date and quantity they are never rebound. Rows of different types are never
                    // equal.
                    oldItem is RecentOrder && newItem is RecentOrder
                }
            }
            14 -> (oldItem as MenuCategoryGroup).equals(newItem as MenuCategoryGroup)
            15 -> true
            16 -> {
                oldItem as ModifierItem
                newItem as ModifierItem
                // expanded is part of contents, so toggling it reaches getChangePayload and yields
                // payload_collapsed_changed.
                oldItem.modifier == newItem.modifier && oldItem.expanded == newItem.expanded
            }
            17 -> {
                oldItem as SplittableOrderItem
                newItem as SplittableOrderItem
                oldItem.equals(newItem) && oldItem.isLoading == newItem.isLoading
            }
            18 -> {
                oldItem as Pair<*, *>
                newItem as Pair<*, *>
                (oldItem.second as Boolean) == (newItem.second as Boolean)
            }
            else -> true
        }
    }

    /**
     * Kinds without a branch pair items by hashCode, so two distinct objects with equal hash codes
     * are treated as the same row.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (itemType) {
            // TextUtils.equals treats two null ids as equal, so rows without ids all pair with
            // each other.
            0 -> TextUtils.equals((oldItem as ItemData).id, (newItem as ItemData).id)
            // Award rows are Pairs whose first value is a CheckoutAward. Only its id identifies
            // the row, so a flipped selection flag keeps the same row.
            1 -> ((oldItem as Pair<*, *>).first as CheckoutAward).id == ((newItem as Pair<*, *>).first as CheckoutAward).id
            2 -> (oldItem as CheckoutOrderItem).id == (newItem as CheckoutOrderItem).id

            3 -> {
                oldItem as CheckoutOrderNote
                newItem as CheckoutOrderNote
                oldItem.title == newItem.title && oldItem.description == newItem.description
            }

            4 -> (oldItem as LocationItem).location.id == (newItem as LocationItem).location.id

            5 -> (oldItem as SelectableLocationFilterGroup).groupId == (newItem as SelectableLocationFilterGroup).groupId

            6 -> (oldItem as SelectableTag).tagId == (newItem as SelectableTag).tagId

            // Type checks instead of casts let this list hold rows other than LocationItem; such
            // rows never pair.
            7 -> oldItem is LocationItem
                    && newItem is LocationItem
                    && oldItem.location.id == newItem.location.id

            // Kind 8 never pairs rows, so DiffUtil removes and reinserts every row rather than
            // moving or updating it.
            8 -> false

            9 -> (oldItem as SelectableItem).id == (newItem as SelectableItem).id

            10 -> (oldItem as ListItem).id == (newItem as ListItem).id

            11 -> (oldItem as FilterItem).title == (newItem as FilterItem).title

            12 -> (oldItem as FilterOption).id == (newItem as FilterOption).id

            13 -> {
                if (oldItem is CategoryRow && newItem is CategoryRow) {
                    oldItem.category.id == newItem.category.id && oldItem.description == newItem.description
                } else if (oldItem is ProductSelection && newItem is ProductSelection) {
                    oldItem.product.id == newItem.product.id
                            && oldItem.product.name == newItem.product.name
                            && oldItem.label == newItem.label
                } else if (oldItem is RecentOrder && newItem is RecentOrder) {
                    // A recent order is identified by its date plus the total quantity of its
                    // products. Two orders on the same date with quantities 2+1 and 3 both total 3
                    // and pair, while one totalling 2 does not. An empty product list totals 0.
                    val (date, productItemList) = oldItem.order
                    val (date1, productItemList1) = newItem.order
                    if (date == date1) {
                        var oldItemQuantity = 0

                        for (item in productItemList) {
                            oldItemQuantity += item.quantity
                        }

                        var newItemQuantity = 0

                        for (item in productItemList1) {
                            newItemQuantity += item.quantity
                        }

                        oldItemQuantity == newItemQuantity
                    } else {
                        false
                    }
                } else if (oldItem is CategoryGroupRow && newItem is CategoryGroupRow) {
                    oldItem.categoryGroup.id == newItem.categoryGroup.id
                } else {
                    false
                }
            }

            14 -> {
                oldItem as MenuCategoryGroup
                newItem as MenuCategoryGroup
                // isRecentOrders is part of identity, so a group that switches to or from recent
                // orders is removed and reinserted even when its id is the same.
                oldItem.id == newItem.id && oldItem.isRecentOrders() == newItem.isRecentOrders()
            }

            15 -> (oldItem as OrderUser).userId == (newItem as OrderUser).userId

            16 -> (oldItem as ModifierItem).modifier.id == (newItem as ModifierItem).modifier.id

            17 -> {
                oldItem as SplittableOrderItem
                newItem as SplittableOrderItem
                // Split rows are identified by haveSameElements on their related ids plus
                // inItemIndex, so a row keeps its identity while its other fields change.
                AppUtils.haveSameElements(
                    oldItem.relatedIds,
                    newItem.relatedIds
                ) && oldItem.inItemIndex == newItem.inItemIndex
            }

            18 -> {
                oldItem as Pair<*, *>
                newItem as Pair<*, *>
                (oldItem.first as RecentOrderItem).product.id == (newItem.first as RecentOrderItem).product.id
            }

            else -> oldItem.hashCode() == newItem.hashCode()
        }
    }

    /**
     * Returns a string the adapter can check for a partial bind; null leads to a full rebind.
     * DiffUtil only calls this for rows that paired and whose contents differ.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return when (itemType) {
            1 -> {
                oldItem as Pair<*, *>
                newItem as Pair<*, *>
                // This mirrors the contents rule of kind 1. With the award unchanged and only the
                // flag flipped, only the selection needs redrawing.
                if (oldItem.first == newItem.first && (oldItem.second as Boolean) != (newItem.second as Boolean)) {
                    "payload_selection_changed"
                } else {
                    null
                }
            }

            5 -> {
                oldItem as SelectableLocationFilterGroup
                newItem as SelectableLocationFilterGroup
                if (oldItem.groupTitle == newItem.groupTitle && !AppUtils.haveSameElements(
                        oldItem.tags,
                        newItem.tags
                    )
                ) {
                    "tagsChanged"
                } else {
                    null
                }
            }

            11 -> {
                oldItem as FilterItem
                newItem as FilterItem
                // Contents differ, yet filter and enabled agree, so only options changed and the
                // row's options alone can be refreshed. Any other change gives null.
                if (oldItem.filter == newItem.filter && oldItem.enabled == newItem.enabled) {
                    "filters_changed"
                } else {
                    null
                }
            }

            12 -> {
                oldItem as FilterOption
                newItem as FilterOption
                if (oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle) {
                    // Contents differ here, so at least one of selected and filterAll changed. If
                    // selected goes from false to true with filterAll unchanged, the result is
                    // selected_changed. If only filterAll changes, it is will_filter_all_changed.
                    // If both change, this test fails and the result is both_flags_changed.
                    if (oldItem.selected == newItem.selected || oldItem.filterAll == newItem.filterAll) {
                        if (oldItem.selected != newItem.selected) {
                            "selected_changed"
                        } else {
                            "will_filter_all_changed"
                        }
                    } else {
                        "both_flags_changed"
                    }
                } else {
                    null
                }
            }

            16 -> {
                oldItem as ModifierItem
                newItem as ModifierItem
                // This is checked first, so a change in both expanded and selection yields only
                // payload_collapsed_changed.
                if (oldItem.expanded != newItem.expanded) {
                    "payload_collapsed_changed"
                } else {
                    val productModifier: ProductModifier = oldItem.modifier
                    val selected = productModifier.selected
                    // The selection payload is sent only when the selection differs and
                    // oldItem.modifier.withSelected with the new selection equals the new
                    // modifier. Otherwise the row gets a full rebind.
                    if (!AppUtils.haveSameElements(
                            selected,
                            newItem.modifier.selected
                        ) && oldItem.modifier.withSelected(newItem.modifier.selected).equals(
                            newItem.modifier
                        )
                    ) {
                        "payload_selection_changed"
                    } else {
                        null
                    }
                }
            }

            17 -> {
                oldItem as SplittableOrderItem
                newItem as SplittableOrderItem
                // The pending payload needs equal items that differ only in isLoading.
                if (oldItem.equals(newItem) && oldItem.isLoading != newItem.isLoading) {
                    "pending_state_changed"
                } else {
                    null
                }
            }

            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}

// Kind 11 compares option rows of a menu filter group by the filter they stand for (the option's
// id), whether they can be picked, and the values their row shows.
private val FilterItem.filter: String get() = id
/**
 * enabled is the negation of disabled, so a row whose disabled flag flips counts as changed
 * content.
 */
private val FilterItem.enabled: Boolean get() = !disabled
/**
 * Packing title, subtitle and selected into one list lets a single haveSameElements call in kind
 * 11 cover the values the row shows.
 */
private val FilterItem.options: List<Any?> get() = listOf(title, subtitle, selected)
