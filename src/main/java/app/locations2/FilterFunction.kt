package app.locations2

import android.location.Location
import app.catalog.CatalogItem
import app.filters.ExcludedItem
import app.locations.LocationItem
import app.locations.filter.SelectedLocationFilter
import app.rewards.RewardEntry
import app.session.Product
import common.ValueHolder
import com.dorvono.peppersdk.model.awards.Award
import com.dorvono.peppersdk.model.order.OrderV4

// Pairs the device location with the SDK location of the selected item.
internal suspend fun pairWithSelectedLocation(
    deviceLocation: ValueHolder<Location?>,
    selected: ValueHolder<LocationItem?>
): Pair<Location?, com.dorvono.peppersdk.model.locations.Location?> =
    Pair(deviceLocation.value, selected.value?.location)

internal suspend fun pairMapWithValue(map: Map<*, *>, holder: ValueHolder<*>): Pair<Map<*, *>, ValueHolder<*>> =
    Pair(map, holder)

// Keeps only the items whose id matches no excluded entry.
internal suspend fun excludeMatching(items: List<CatalogItem>, excluded: List<ExcludedItem>): List<CatalogItem> =
    items.filter { item -> excluded.none { item.id == it.id } }

// With a non-blank query, keeps the values that start with it but are not equal to it.
internal suspend fun matchPrefix(values: Set<String>, query: String): Collection<String> =
    if (query.isNotBlank()) values.filter { it.startsWith(query, false) && it != query } else values

internal suspend fun pairAwardWithEntry(award: Award, entry: RewardEntry): Pair<Award, RewardEntry> =
    Pair(award, entry)

// Picks the later of two orders; a missing order yields the other one.
internal suspend fun latestOrder(first: OrderV4?, second: OrderV4?): OrderV4? =
    if (if (first != null && second != null) first.createdAt < second.createdAt else first == null) second else first

/**
 * A null other always counts as a match; a null current matches only a null other.
 */
internal suspend fun isSameOrUnset(current: SelectedLocationFilter?, other: SelectedLocationFilter?): Boolean =
    other == null || current == other

// Without variants the product itself is returned; otherwise the variant with the given id, or null without an id.
internal suspend fun resolveVariant(product: Product, id: String?): Product? {
    val variants = product.variants
    // An empty variant list is treated like no variants, so the product itself is returned.
    return if (!variants.isNullOrEmpty()) {
        // Throws when variants exist but none has this id; variants are read from the product
        // again here.
        if (id != null) product.variants.find { it.id == id }!! else null
    } else {
        product
    }
}
