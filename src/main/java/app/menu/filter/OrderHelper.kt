/*
 * Converts between menu Products and order items, and answers questions about placed orders.
 * toOrderItem turns a Product and its modifier selections into an OrderV4Item. findMatchingProduct
 * goes the other way: it rebuilds a Product with the selections of an existing item so the item
 * can be re-ordered, and gives null when those selections no longer fit the menu.
 * splitItemsWithModifiers flattens bundle selections into separate items that share a generated
 * uuid, and mergeGroupedItems folds such flat items back into their parents through bundleKey and
 * itemUuid. The remaining helpers work out pre-order windows and ready-time text from the
 * TenantConfig pre-order settings, compare items and build summary strings.
 */
package app.menu.filter

import android.content.res.Resources

import com.elnono.tenants.tenantname.R
import androidx.fragment.app.FragmentManager
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import formatting.DateFormatter
import app.placeholder.Placeholder
import app.session.Product
import app.util2.AppUtils
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import io.reactivex.Single
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.math.abs

/**
 * Keeps no state of its own. Results depend only on the arguments, TenantConfig settings, the
 * current clock and, in splitItemsWithModifiers, a random UUID.
 */
object OrderHelper
{
    /** This object, for callers that reach the helpers through an instance. */
    val instance: OrderHelper get() = this

    /** The text telling when [order] will be ready, as [getTimeRemainingText] builds it. */
    fun getFormattedOrderString(order: OrderV4,
                                resourceManager: ResourceManager,
                                configDataManager: TenantConfig,
                                asap: Boolean): String? =
        getTimeRemainingText(order, resourceManager, configDataManager, asap)


    /** [toOrderItem] under the name the product screen uses: [qty] of [product], null when it can't be ordered. */
    fun map(product: Product, qty: Int): OrderV4Item? = toOrderItem(product, qty)

    // Builds an order line for qty of product, or null when isProductOrderable rejects it. Each
    // modifier group with selections becomes one OrderV4ItemModifier: option groups carry options,
    // and bundle groups carry product selections with counts. The item name gets the description
    // as a prefix when that is non-blank, so description "Large" and name "Latte" give "Large -
    // Latte". qty is passed through unchecked.
    fun toOrderItem(product: Product, qty: Int) : OrderV4Item?
    {
        if (!isProductOrderable(product)) return null

        // Stays null when the product has no modifier list. It becomes an empty list when groups
        // exist but none has a selection, so the two cases reach OrderV4Item differently.
        var modifiers: ArrayList<OrderV4ItemModifier>? = null
        product.modifiers?.let { groups ->
            modifiers = ArrayList()

            groups.forEach { group ->
                var modifier: OrderV4ItemModifier? = null

                // Options take precedence: a group that has both options and products with
                // selections is built only as an option modifier.
                if (group.options.size > 0 &&
                    group.selected.size > 0)
                {
                    // Each selected id is looked up among the group's options, and ids that are
                    // not found are dropped. A repeated id gives one option entry per repeat. The
                    // last three create arguments are null here, where the bundle branch passes
                    // the count, category and prep padding.
                    val options = group.selected.mapNotNull { id ->
                        group.options.find { it.id == id }
                    }.map {
                            option ->
                        OrderV4ItemModifierOption.create(option.id,
                                                         option.title,
                                                         option.price,
                                                         null,
                                                         null,
                                                         null)
                    }

                    modifier = OrderV4ItemModifier.create(group.id,
                                                          group.title,
                                                          options,
                                                          null)
                }
                else if (group.products.size > 0 &&
                         group.selected.size > 0)
                {
                    // Selected product ids paired with how often each was selected
                    val productOptions = AppUtils.groupCounted(group.selected) { it }
                        .mapNotNull { (count, productId) ->
                            group.products.find {
                                it.id == productId
                            }?.let { Pair(count, it) }
                        }.map { p ->
                            val (count, prod) = p

                            // Repeated selections collapse into one entry carrying its count, so
                            // selected [a, a, b] gives a with count 2 and b with count 1. In the
                            // option branch, repeats stay as separate entries instead.
                            OrderV4ItemModifierOption.create(prod.id,
                                                             prod.title,
                                                             prod.price,
                                                             count,
                                                             prod.categoryId,
                                                             prod.prepTimePadding)
                        }

                    modifier = OrderV4ItemModifier.create(group.id,
                                                          group.title,
                                                          null,
                                                          productOptions)
                }

                // The !! cannot fail: modifiers was assigned a new list just before this loop,
                // inside the same let.
                modifier?.let { modifiers!!.add(it) }
            }
        }

        val description = product.description
        // A blank description counts as missing, so the name gets no " - " prefix.
        val hasDescription = description != null && !description.isBlank()

        return OrderV4Item(null,
                           product.categoryId,
                           product.imageUrl,
                           product.id,
                           if (hasDescription) "$description - ${product.name}" else product.name,
                           modifiers,
                           product.price,
                           qty,
                           null,
                           null,
                           product.prepTimePadding,
                           null,
                           null)
    }

    // Searches allProducts depth-first for an available product whose id and categoryId match the
    // item. It returns a copy whose modifier selections reproduce the item's selections. It
    // returns null when no product matches, or when the item's selections can't be reproduced in
    // full within the product's groups and limits.
    fun findMatchingProduct(allProducts: List<Product>, orderItem: OrderV4Item) : Product?
    {
        // First find a Product that matches the Item that we're adding
        return allProducts.find { maybeThis ->
            if (maybeThis.children != null &&
                maybeThis.children!!.isNotEmpty())
            {
                // The nested call has already applied the modifier checks below to the child it
                // returns. Because find is inline, the return exits the whole function and not
                // just the lambda.
                val sub = findMatchingProduct(maybeThis.children!!, orderItem)
                if (sub != null) return sub

                // A product with children is never matched by its own id; only its descendants can
                // match.
                return@find false
            }
            orderItem.productId == maybeThis.id &&
            orderItem.categoryId == maybeThis.categoryId &&
            maybeThis.available
        }?.let { matchingProduct ->
            // Found a matching Product. Now make sure any Modifiers that are supposed
            // to be present & selected actually are:

            val modifiersInItem = orderItem.modifiers
            // An item with no modifiers re-orders the product with every modifier group cleared of
            // selections.
            if (modifiersInItem == null || modifiersInItem.isEmpty())
            {
                // With no groups on either side, the product is returned unchanged.
                if (matchingProduct.modifiers == null ||
                    matchingProduct.modifiers!!.isEmpty())
                {
                    return matchingProduct
                }

                val copyOfRequiredModsWithoutSelections = matchingProduct
                    .modifiers!!
                    .map { it.withSelected(emptyList()) }

                return matchingProduct.copy(modifiers = copyOfRequiredModsWithoutSelections)
            }

            // May be null, in which case no group is pooled or kept and modifiedModifiers ends up
            // empty.
            val requiredMods = matchingProduct.modifiers

            // These are item modifiers whose id is not one of the product's groups. When
            // requiredMods is null, none gives null, which is not true, so nothing is pooled.
            val itemModsRequestedButNotAvailableInAlteredProduct =
                modifiersInItem.filter { omod ->
                    requiredMods?.none { it.id == omod.id } == true
                }

            // Selections of requested modifiers that the Product doesn't have are pooled,
            // so they can fill modifier groups that the Item has no entry for.
            val availableBundlesInItem = AppUtils.flatMapIterables(itemModsRequestedButNotAvailableInAlteredProduct) { modifier ->
                modifier.products?.map { it.id } ?: emptyList()
            }.toMutableList()
            // The pool holds one id per entry, without expanding its quantity, unlike the
            // per-group lists built below.
            val availableOptionsInItem = AppUtils.flatMapIterables(itemModsRequestedButNotAvailableInAlteredProduct) { modifier ->
                modifier.options?.map { it.id } ?: emptyList()
            }.toMutableList()

            // Now modify "optionally" available modifiers to be properly selected,
            // if available in the Item being re-ordered
            val modifiedModifiers = requiredMods?.mapNotNull { requiredModifier ->
                // CHECK: were the selections for this group completely included in
                // the requested Item? If so, then we flag this group as selectable/available
                val modsToBeSelected = modifiersInItem.find { it.id == requiredModifier.id }

                // For each product group this yields the ids to select and whether the group can
                // be kept. A group the item names is checked strictly. A group the item doesn't
                // name is filled from the pool.
                val (optionIDsSelected, bundleIDsSelected, modifierGroupFullySatisfied) =
                    if (modsToBeSelected != null) {
                        // Sums the requested quantities, so option x at quantity 2 plus y at
                        // quantity 1 gives 3.
                        val numOptionsSelected = modsToBeSelected.options?.fold(0) { acc, option ->
                            acc + option.quantity
                        } ?: 0

                        // All options available in this modifier AND which are supposed to be selected...
                        val optionsThatAreSelected = modsToBeSelected.options
                                                    ?.mapNotNull { optionRequested ->
                                                        val option = requiredModifier.options.find { it.id == optionRequested.id }

                                                        // Each requested option that the group still offers
                                                        // adds its id quantity times, so x×2 and y×1 give
                                                        // [x, x, y]. An option no longer offered adds
                                                        // nothing, which leaves the list shorter than
                                                        // numOptionsSelected and marks the group
                                                        // unsatisfied.
                                                        option?.id?.let { id ->
                                                            AppUtils.repeated(optionRequested.quantity, id)
                                                        }
                                                    }?.flatten() ?: emptyList()

                        val bundlesThatAreSelected = modsToBeSelected.products
                                                    ?.mapNotNull { bundleRequested ->
                                                        val bundle = requiredModifier.products.find { it.id == bundleRequested.id }

                                                        bundle?.id?.let { id ->
                                                            AppUtils.repeated(bundleRequested.quantity, id)
                                                        }
                                                    }?.flatten() ?: emptyList()

                        // Bundle quantities are counted the same way, but the bundles face no
                        // min/max range check.
                        val numBundlesSelected = modsToBeSelected.products?.fold(0) { acc, bundle ->
                            acc + bundle.quantity
                        } ?: 0

                        // The group is "fully satisfied" when every requested selection is still
                        // on offer in the Product and the options fit the group's selection limits.
                        // Otherwise the group is left out.
                        val fullySatisfied = (numOptionsSelected == optionsThatAreSelected.size &&
                                              optionsThatAreSelected.size in requiredModifier.minOptionSelectionCount..requiredModifier.maxOptionSelectionCount) &&
                                             (numBundlesSelected == bundlesThatAreSelected.size)

                        // Example: with min 1 and max 2, a request of x×2 gives [x, x] with count
                        // 2, inside 1..2, so the group is kept. A request of x×3 falls outside the
                        // range and the group is dropped.
                        Triple(first = optionsThatAreSelected,
                               second = bundlesThatAreSelected,
                               third = fullySatisfied)
                    }
                else
                {
                    // No entry in the Item: take matching selections out of the pool
                    val optionIds = if (requiredModifier.options.isEmpty()) emptyList<String>() else
                    {
                        // Moves every pooled occurrence of each of this group's option ids out of
                        // the pool. A later group with the same id then finds none left, so groups
                        // earlier in requiredMods take precedence.
                        val taken = ArrayList<String>(availableOptionsInItem.size)
                        requiredModifier.options.forEach { option ->
                            val id = option.id
                            while (availableOptionsInItem.remove(id)) taken.add(id)
                        }
                        taken
                    }
                    val bundleIds = if (requiredModifier.products.isEmpty()) emptyList<String>() else
                    {
                        val taken = ArrayList<String>(availableBundlesInItem.size)
                        requiredModifier.products.forEach { bundle ->
                            val id = bundle.id
                            while (availableBundlesInItem.remove(id)) taken.add(id)
                        }
                        taken
                    }

                    // A group filled from the pool is always marked satisfied, even when it got
                    // nothing or falls outside min/max. Only the total check below ties the pooled
                    // selections back to the request.
                    Triple(first = optionIds,
                           second = bundleIds,
                           third = true)
                }

                // The option ids are used unless AppUtils.nullIfEmpty turns them into null, in
                // which case the bundle ids are used. So a group never gets both.
                val selectionsInScope = AppUtils.nullIfEmpty(optionIDsSelected) ?: bundleIDsSelected
                // Cut to maxOptionSelectionCount, so a max of 2 with [a, a, b] keeps [a, a].
                // Cutting lowers the selected total, which can make the total check below reject
                // the item.
                val adjustedSelections = selectionsInScope.take(requiredModifier.maxOptionSelectionCount)

                // An unsatisfied group maps to null, and mapNotNull drops it from the rebuilt
                // product altogether.
                when (modifierGroupFullySatisfied)
                {
                    true -> requiredModifier.withSelected(adjustedSelections)
                    else -> null
                }
            } ?: emptyList()

            // Totals the requested quantities across every item modifier, pooled ones included.
            // Products x2 plus options x1 and y1 give 4.
            val numModReqs = modifiersInItem.fold(0) { acc, mod ->
                acc + ((mod.products?.fold(0) { acc2, bundle -> acc2 + bundle.quantity } ?: 0) +
                       (mod.options ?.fold(0) { acc2, option -> acc2 + option.quantity } ?: 0))
            }

            // Determine if the Group Modifiers are fully satisfiable as per requirements
            val requiredModsAreFullySatisfied = numModReqs ==
                                                modifiedModifiers.fold(0) { acc, mod ->
                                                    acc + mod.selected.size
                                                }
            // Gives null when the selections kept across all groups don't add up to the requested
            // total, for example 4 requested but only 3 placed after cutting or dropping.
            // return@let makes the whole find-and-let expression null.
            if (!requiredModsAreFullySatisfied) return@let null

            matchingProduct.copy(modifiers = modifiedModifiers)
        }
    }

    // Returns the first available product, in menu order, whose id equals the recommendation's
    // productId. For a product with children only the children are checked, and an available child
    // match is returned through selectVariation. The parent itself is never returned.
    fun findRecommendedProduct(menu: List<MenuPart>, recommendation: ProductRecommendation): Product?
    {
        val id = recommendation.productId
        // A null or blank id returns null without scanning the menu.
        if (id == null || id.isBlank()) return null

        // Only Product entries of each part are considered; other entries are skipped by
        // filterIsInstance.
        menu.forEach { part ->
            part.products.filterIsInstance<Product>().forEach { product ->
                val children = product.children
                if (children != null &&
                    children.isNotEmpty())
                {
                    children.find {
                        it.available && it.id == id
                    }?.let { return selectVariation(it.id, children) }

                    // Moves on to the next product once a product's children are checked without a
                    // hit.
                    return@forEach
                }
                if (product.available &&
                    product.id == id)
                {
                    return product
                }
            }
        }

        return null
    }

    /**
     * The variation with [id] among the [variations] of a Product, or null when none has it.
     */
    private fun selectVariation(id: String, variations: List<Product>): Product? =
        variations.firstOrNull { it.id == id }

    // Turns each item that has bundle selections into a parent that keeps only its non-bundle
    // modifiers, followed by one item per bundle selection. Items without bundle selections are
    // copied across unchanged. Output order keeps each parent directly before its children.
    fun splitItemsWithModifiers(items: List<OrderV4Item>): ArrayList<OrderV4Item>
    {
        val result = arrayListOf<OrderV4Item>()

        for (item in items)
        {
            val bundleMods: List<OrderV4ItemModifier>? = item.modifiers?.filter {
                it.products != null && it.products!!.isNotEmpty()
            }

            if (!bundleMods.isNullOrEmpty())
            {
                // The same string goes to the parent through the builder's uuid and to each child
                // as the tenth constructor argument; mergeGroupedItems uses it to regroup them.
                val uuid = UUID.randomUUID().toString()

                // The parent keeps any modifier whose products list is null or empty, meaning
                // every option modifier.
                val subItemAtQty1 = item.toBuilder()
                    .modifiers(item.modifiers?.filter {
                        it.products.isNullOrEmpty()
                    })
                    .price(item.price)
                    .uuid(uuid)
                    .build()

                result.add(subItemAtQty1)

                // Now create new Items for EACH bundle selection...

                val allSelectionsAsOptions = bundleMods.mapNotNull {
                    it.products
                }.flatten()

                val newItems = allSelectionsAsOptions.map {
                    val productId     = it.id
                    val name          = it.title
                    val numBundlesReq = it.quantity
                    // A child's quantity scales with the parent: 2 of the parent with a bundle
                    // quantity of 3 gives a child of quantity 6, which mergeGroupedItems divides
                    // back. The child price is the selection's unitPrice plus its price.
                    val totalQty      = item.quantity * numBundlesReq
                    val totalPrice    = it.unitPrice + it.price
                    val categoryId    = it.categoryId

                    OrderV4Item(null,
                                categoryId,
                                null,
                                productId,
                                name,
                                null,
                                totalPrice,
                                totalQty,
                                null,
                                uuid,
                                null,
                                null,
                                null)
                }

                result.addAll(newItems)
            }
            else
            {
                result.add(item)
            }
        }

        return result
    }

    // Rebuilds bundle parents from a flat list. An item with a non-blank bundleKey and a blank
    // itemUuid is a parent. Every item whose itemUuid equals that key becomes one product
    // selection inside a single new modifier with an empty id. Items with a non-blank itemUuid are
    // never emitted on their own, so a child whose parent is missing is lost. Each parent scans
    // the whole list.
    fun mergeGroupedItems(items: List<OrderV4Item>): ArrayList<OrderV4Item>
    {
        val result = arrayListOf<OrderV4Item>()

        items.forEach { maybeParent ->
            val grp = maybeParent.bundleKey
            val bundleItemUuid = maybeParent.itemUuid

            if (!grp.isNullOrBlank() && bundleItemUuid.isNullOrBlank())
            {
                val allModifiers = maybeParent.modifiers?.toMutableList() ?: arrayListOf()

                val bundleItems = items.filter { it.itemUuid == maybeParent.bundleKey }.map {
                    // Integer division: a child of quantity 6 under a parent of 2 gives 3, and 7
                    // under 2 gives 3. A parent quantity of 0 throws ArithmeticException when
                    // children are present.
                    val quantity = it.quantity / maybeParent.quantity

                    OrderV4ItemModifierOption.create(it.productId,
                                                     it.productName,
                                                     it.price,
                                                     quantity,
                                                     it.categoryId,
                                                     it.prepTimePadding)
                }

                // Removes every modifier with a non-null products list, even an empty one, so the
                // old bundle modifiers aren't kept next to the rebuilt one.
                allModifiers.removeAll { it.products != null }

                // With no children found, the parent keeps only its non-bundle modifiers.
                if (bundleItems.isNotEmpty())
                {
                    allModifiers.add(
                        OrderV4ItemModifier.create("",
                                                   null,
                                                   null,
                                                   bundleItems)
                    )
                }

                result.add(
                    maybeParent.toBuilder()
                        .modifiers(allModifiers)
                        .build()
                )
            }
            else if (bundleItemUuid.isNullOrBlank())
            {
                result.add(maybeParent)
            }
        }

        return result
    }

    // QUERY: is the order still within its pre-order window?
    fun isWithinPreOrderWindow(order: OrderV4?, configDataManager: TenantConfig): Boolean
    {
        // A null order is never within the window.
        if (order == null) return false

        if (order.timeSlot != null)
        {
            val slotEnd = order.timeSlot?.end

            // A slot with no end sets the limit to now. The Date() checked below is taken no
            // earlier than that, so before can't be true and the window counts as closed.
            val result = if (slotEnd == null) { Date() } else
            {
                // The window ends readyPeriodPadding minutes after the slot end, so an end of
                // 12:00 with padding 15 gives 12:15. A missing setting counts as 0.
                val endMs = (slotEnd.time) + ((configDataManager.currentSettings?.preOrderSettings?.readyPeriodPadding) ?: 0) * 60_000L

                Date(endMs)
            }

            return Date().before(result)
        }
        else
        {
            // Without a slot, the window runs from createdAt for readyPeriodEnd + prepTimePadding
            // + readyPeriodPadding minutes. With 20, 5 and 10, it closes 35 minutes after
            // ordering.
            val prepMins        = order.prepTimePadding ?: 0
            val readyPeriodEnd  = getPreparationMinutes(configDataManager, prepMins)
            val readyPeriodPadMs = (configDataManager.currentSettings?.preOrderSettings?.readyPeriodPadding ?: 0) * 60_000

            val totalWindowMs = (readyPeriodEnd * 60_000) + readyPeriodPadMs

            val timeSinceOrdered = System.currentTimeMillis() - order.createdAt.time

            return timeSinceOrdered < totalWindowMs
        }
    }

    // Valid when the product is orderable, has a price, and every modifier group's selection count
    // lies within min..max. A product with no modifier list passes that last test.
    fun isSelectionValid(product: Product): Boolean
    {
        if (!isProductOrderable(product)) return false

        if (product.price == null)
        {
            return false
        }

        if (product.children != null &&
            product.children!!.isNotEmpty())
        {
            // For a product with children, validity is delegated to the child whose id equals the
            // product's own id. It is false when no child has it, and the child is checked by the
            // same rules.
            val prodVar = product.children!!.find {
                it.id == product.id
            } ?: return false

            return isSelectionValid(prodVar)
        }

        var result = true

        product.modifiers?.forEach { mod ->
            val selectionCount = mod.selected.size
            if ((selectionCount < (mod.minOptionSelectionCount)) ||
                (selectionCount > (mod.maxOptionSelectionCount)))
            {
                result = false
            }
        }

        return result
    }

    // Lists the group's selected titles, options first and then bundles. Repeated ids are shown
    // with a count, so selected [milk, milk, sugar] gives "2 x Milk, Sugar". Ids matching neither
    // options nor bundles are ignored.
    fun describeSelection(modifier: ProductModifier): String
    {
        val byOptions = AppUtils.nullIfBlank(
            AppUtils.groupCounted(
                modifier.selected.mapNotNull { id ->
                    modifier.options.find { it.id == id }
                }
            ) { it.id }.joinToString(separator = ", ") { (count, option) ->
                if (count > 1) "$count x ${option.title}" else option.title
            }
        )

        val byBundles = AppUtils.nullIfBlank(
            AppUtils.groupCounted(
                modifier.selected.mapNotNull { id ->
                    modifier.products.find { it.id == id }
                }
            ) { it.id }.joinToString(separator = ", ") { (count, bundle) ->
                if (count > 1) "$count x ${bundle.title}" else bundle.title
            }
        )

        return when
        {
            byOptions != null && byBundles != null -> "$byOptions, $byBundles"
            // Gives an empty string when neither options nor bundles resolve.
            byOptions == null                      -> byBundles ?: ""
            else                                   -> byOptions
        }
    }

    // Builds up to two lines. The first joins option titles across option modifiers, with repeated
    // ids counted. The second joins bundle titles. Blank lines are dropped. A null item gives
    // null, and an item without modifiers gives an empty string.
    fun getModifierSummary(item: OrderV4Item?): String?
    {
        var bottomStr: String? = null

        if (item == null) return bottomStr

        var topStr: String? = null

        item.modifiers?.let { allMods ->
            topStr = allMods.filter {
                !it.options.isNullOrEmpty()
            }
            .map {
                it.options?.let { opts ->
                    AppUtils.groupCounted(opts) { option -> option.id }
                        .joinToString(separator = ", ") { (count, option) ->
                            if (count > 1) "$count x ${option.title}" else option.title
                        }
                }
            }
            .joinToString(separator = ", ")
        }

        // Bundle titles appear once per entry, and their quantity is not shown, unlike options.
        bottomStr = item.modifiers?.asSequence()
            ?.filter { !it.products.isNullOrEmpty() }
            ?.map { it.products }
            ?.filterNotNull()
            ?.map { bundles -> bundles.joinToString(", ") { it.title } }
            ?.joinToString(", ")

        return listOfNotNull(topStr, bottomStr)
            .filter { !it.isBlank() }
            .joinToString("\n")
    }

    // Passes the prep-time figure from getMaxProductQuantity as qty to a PrepTimeDialogSubscriber,
    // which Single.create runs only when the Single is subscribed.
    fun buildProductSingle(product: Product,
                           toMenu: ResourceManager,
                           singleUp: TenantConfig,
                           downCastedLoc: FragmentManager)
            : Single<Any>
    {
        val qty = getMaxProductQuantity(product)
        return Single.create(PrepTimeDialogSubscriber(
                                toMenu,
                                product,
                                singleUp,
                                qty,
                                downCastedLoc))
    }

    // ASAP shows the pre-order window for preparationTimeMinutes, and NOW shows a fixed string.
    // Any other option is formatted from its start and end as a time slot, and a null option gives
    // an empty string.
    fun getDeliveryTimeLabel(deliveryOption: DeliveryOption?,
                             resources: ResourceManager,
                             configDataManager: TenantConfig,
                             preparationTimeMinutes: Int): String
    {
        val timeLabel = if (deliveryOption == DeliveryOption.ASAP)
        {
            getPreOrderWindowText(resources, configDataManager, preparationTimeMinutes)
        }
        else if (deliveryOption == DeliveryOption.NOW)
        {
            resources.getString(R.string.delivery_type_now)
        }
        else
        {
            deliveryOption?.let {
                formatTimeSlot(
                    Date(it.start.timeInMillis),
                    Date(it.end.timeInMillis),
                    resources)
            } ?: ""
        }

        return timeLabel
    }

    // With asap true, the default, the result is the day of start, from DateFormatter, followed by
    // the time range. With asap false it is the range alone.
    fun formatTimeSlot(start: Date,
                       end: Date,
                       resources: ResourceManager,
                       asap: Boolean = true): String
    {
        val calendar = Calendar.getInstance()

        calendar.time = start

        val day = DateFormatter.formatDay(calendar, resources, false)

        var timeRoot = DateFormatter.formatTimeRange(start, end)

        if (asap) {
            timeRoot = "$day $timeRoot"
        } else if (asap) {
            timeRoot = ""
        }

        return timeRoot
    }

    // QUERY: text telling when the order will be ready
    fun getTimeRemainingText(order: OrderV4,
                             resourceManager: ResourceManager,
                             configDataManager: TenantConfig,
                             asap: Boolean): String?
    {
        // Gives null once the order is outside its pre-order window.
        if (isWithinPreOrderWindow(order, configDataManager))
        {
            if (order.timeSlot != null)
            {
                // The end is non-null here, because a slot without an end is never within the
                // window.
                return formatTimeSlot(
                        order.timeSlot?.start!!,
                        order.timeSlot?.end!!,
                        resourceManager,
                        asap)
            }
            else
            {
                val prepMins        = order.prepTimePadding ?: 0
                val readyPeriodEnd  = getPreparationMinutes(configDataManager, prepMins)
                val timeSinceOrdered = System.currentTimeMillis() - order.createdAt.time
                // Both bounds subtract the whole minutes elapsed since ordering. With
                // readyPeriodStart 10, readyPeriodEnd 20, prep 5 and 8 minutes elapsed, from is 7
                // and to is 17, which gives the "between" text. abs counts a createdAt in the
                // future by its distance from now.
                val startMs          = (configDataManager.currentSettings?.preOrderSettings?.readyPeriodStart ?: 0) + prepMins
                val fromMins         = (startMs - abs(timeSinceOrdered / 60_000)).toInt()
                val toMins           = (readyPeriodEnd - abs(timeSinceOrdered / 60_000)).toInt()
                return when
                {
                    // The checks run in order: an elapsed upper bound gives the ready text.
                    // Otherwise an elapsed lower bound gives the early text, and only when both
                    // are still ahead is the range shown.
                    toMins <= 0      -> resourceManager.getString(R.string.fr_tab_orders_lbl_order_ready_info, Placeholder("orderNumber", order.id.toString()))
                    fromMins <= 0    -> resourceManager.getString(R.string.fr_tab_orders_lbl_order_ready_to_early_info, Placeholder("orderNumber", order.id.toString()))
                    else             -> resourceManager.getString(R.string.fr_tab_orders_lbl_order_ready_between_2_info, Placeholder("from", fromMins.toString()), Placeholder("to", toMins.toString()), Placeholder("orderNumber", order.id.toString()))
                }
            }
        }

        return null
    }

    // QUERY: how many minutes before order will be ready
    fun getPreparationMinutes(configDataManager: TenantConfig, mins: Int) : Int
    {
        return (configDataManager.currentSettings?.preOrderSettings?.readyPeriodEnd ?: 0) + mins
    }

    // Needs a non-blank id, a categoryId that is neither null nor blank, and availability.
    fun isProductOrderable(product: Product)
        = !product.id.isBlank() &&
          !product.categoryId.isNullOrBlank() &&
          product.available

    /**
     * Whether [product] can go into the basket as it is, without the product details screen: it
     * must be orderable (see [isProductOrderable]).
     */
    fun canAddDirectly(product: Product): Boolean = isProductOrderable(product)

    // Same category and product, plus the same modifier contents regardless of which modifier
    // holds them. Option entries and bundle entries are each pooled across modifiers. Each pool
    // must have equal sizes, and every entry on either side must find one on the other with equal
    // id, categoryId and quantity. So [a, a, b] and [a, b, b] compare equal.
    fun isSameItem(newItem: OrderV4Item?, oldItem: OrderV4Item?): Boolean
    {
        if (newItem === oldItem) return true
        if (newItem == null) return false
        if (oldItem == null) return false

        when {
            newItem.categoryId != oldItem.categoryId -> return false
            newItem.productId != oldItem.productId   -> return false
            // Equal modifier lists, including both null, settle the match without pooling.
            newItem.modifiers == oldItem.modifiers   -> return true
            newItem.modifiers == null                -> return false
            oldItem.modifiers == null                -> return false

            else -> {
                val optionsA = arrayListOf<OrderV4ItemModifierOption>()
                newItem.modifiers?.forEach { om ->
                    om.options?.let {
                        optionsA.addAll(it)
                    }
                }
                val optionsB = arrayListOf<OrderV4ItemModifierOption>()
                oldItem.modifiers?.forEach { om ->
                    om.options?.let {
                        optionsB.addAll(it)
                    }
                }

                when {
                    optionsA.size != optionsB.size ||
                            optionsA.size != optionsB.size ||
                            !containsAllOptions(
                                optionsA,
                                optionsB
                            ) ||
                            !containsAllOptions(
                                optionsB,
                                optionsA
                            ) -> return false

                    else -> {
                        val bundlesA = arrayListOf<OrderV4ItemModifierOption>()
                        newItem.modifiers?.forEach { om ->
                            om.products?.let {
                                bundlesA.addAll(it)
                            }
                        }
                        val bundlesB = arrayListOf<OrderV4ItemModifierOption>()
                        oldItem.modifiers?.forEach { om ->
                            om.products?.let {
                                bundlesB.addAll(it)
                            }
                        }

                        return when {
                            bundlesA.size != bundlesB.size ||
                                    bundlesA.size != bundlesB.size ||
                                    !containsAllOptions(
                                        bundlesA ,
                                        bundlesB
                                    ) ||
                                    !containsAllOptions(
                                        bundlesB ,
                                        bundlesA
                                    ) -> false
                            else -> true
                        }
                    }
                }
            }
        }
    }

    // QUERY: Does first contain every item in second?
    fun containsAllOptions(first: ArrayList<OrderV4ItemModifierOption>,
                           second: ArrayList<OrderV4ItemModifierOption>): Boolean
    {
        // An empty second list always gives true. An empty first list with a non-empty second
        // gives false. Titles and prices are not compared.
        var containsAll = true
        if (second.isNotEmpty())
        {
            for (m in second)
            {
                var found = false

                if (first.isNotEmpty())
                {
                    for (n in first)
                    {
                        if (n.id == m.id &&
                            n.categoryId == m.categoryId &&
                            n.quantity == m!!.quantity)
                        {
                            found = true
                            break
                        }
                    }
                }
                if (!found)
                {
                    containsAll = false
                    break
                }
            }
        }
        return containsAll
    }

    // The "from" value is readyPeriodStart + prepTimeMinutes, and "to" is readyPeriodEnd +
    // prepTimeMinutes. With 10, 20 and 5 they read 15 and 25. Missing settings count as 0.
    fun getPreOrderWindowText(resources: Resources,
                              configDataManager: TenantConfig,
                              prepTimeMinutes: Int): String
    {
        val settings             = configDataManager.currentSettings
        val readyPeriodStart     = settings?.preOrderSettings?.readyPeriodStart ?: 0
        val readyPeriodStartMins = readyPeriodStart + prepTimeMinutes
        return resources.getString(
            R.string.product_browser_modal_lbl_delivers_from_today_minute_label,
            Placeholder("from",      readyPeriodStartMins.toString()),
            Placeholder("to", getPreparationMinutes(configDataManager, prepTimeMinutes).toString()))
    }

    // QUERY: get the highest prep time of this Product, else of its bundle selections,
    // else of its variations
    fun getMaxProductQuantity(product: Product): Int
    {
        val prepTimePadding = product.prepTimePadding
        // The product's own positive padding wins outright, even when a bundle or variation has a
        // larger one.
        if (prepTimePadding != null &&
                prepTimePadding > 0) { return prepTimePadding }

        // Takes the bundle selection with the largest padding across all groups, counting null as
        // 0. Bundles 3 and 7 give 7.
        val maxBundlesQty = product.modifiers?.flatMap { mod ->
            mod.products
        }?.maxByOrNull {
            it.prepTimePadding ?: 0
        }

        if ((maxBundlesQty?.prepTimePadding ?: 0) > 0)
        {
            return maxBundlesQty?.prepTimePadding ?: 0
        }

        // Recurses into the variations, so deeper variations also count. The result is 0 when no
        // positive padding is found anywhere.
        val maxVariationQty = product.children?.maxOfOrNull {
            getMaxProductQuantity(it)
        }

        if ((maxVariationQty ?: 0) > 0)
        {
            return maxVariationQty!!
        }

        return 0
    }


    // QUERY: get the highest prep time of this Order Item, else of its bundle selections
    fun getMaxItemQuantity(item: OrderV4Item): Int
    {
        // The item's own positive padding wins outright. Only then are its bundle selections
        // checked, for the largest padding, and 0 comes back when none is positive.
        if ((item.prepTimePadding ?: 0) > 0) {
            return (item.prepTimePadding ?: 0)
        }

        val maxBundlesQty = item.modifiers?.mapNotNull { mod ->
            mod.products
        }?.flatten()?.maxByOrNull {
            it.prepTimePadding ?: 0
        }

        if ((maxBundlesQty?.prepTimePadding ?: 0) > 0) {
            return (maxBundlesQty?.prepTimePadding ?: 0)
        }

        return 0
    }
}
