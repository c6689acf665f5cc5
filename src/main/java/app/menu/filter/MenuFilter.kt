/*
 * Filters menu parts against the user's selected tag and allergen filters, and turns grouped
 * products (those with children) into one representative product built by pickRepresentative and
 * copyProduct. matchesAllTags and hasTag test tags, and hasNoExcludedAllergens tests allergens.
 * findNutritionInfo is separate: it builds a calorie label from the nutrient name in the tenant's
 * menu settings.
 */
package app.menu.filter

import app.analytics.TenantConfig

import com.elnono.tenants.tenantname.R
import app.error.handling.DecimalFormatter
import app.model.DisplayMode
import app.model.SelectedFilter
import app.session.Product
import app.util2.AppUtils
import com.dorvono.peppersdk.model.menu.MenuV4Product

object MenuFilter {

    /**
     * Filters of any type other than TAG or ALLERGEN fall into neither list and have no effect.
     * Parts keep their input order, and a part is dropped once none of its products survive.
     */
    fun filterMenu(data: List<MenuPart>, filters: List<SelectedFilter>): List<MenuPart> {
        if (filters.isEmpty()) {
            return data
        }

        val tagFilters = filters.filter { it.type == DisplayMode.TAG }
        val allergenFilters = filters.filter { it.type == DisplayMode.ALLERGEN }

        val result = buildList(data.size) {
            for (part in data) {
                val filteredProducts = buildList(part.products.size) {
                    for (product in part.products as List<Product>) {
                        val children = product.children
                        if (children.isNullOrEmpty()) {
                            if (matchesAllTags(product, tagFilters) && hasNoExcludedAllergens(product, allergenFilters)) {
                                add(product)
                            }
                        } else {
                            // One child with an excluded allergen removes the whole group, even if
                            // its other children are free of it.
                            val hasAllergenMatch = children.any { child ->
                                !hasNoExcludedAllergens(child, allergenFilters)
                            }
                            if (hasAllergenMatch) {
                                continue
                            }
                            // The representative is built only from the children that match, so
                            // its children list and price reflect the filter. For example, with
                            // children A (tag x) and B (tag y) and filter x, it is built from [A]
                            // alone and keeps A's price.
                            val matching = children.filter { child -> matchesAllTags(child, tagFilters) }
                            if (matching.isNotEmpty()) {
                                add(pickRepresentative(null, matching))
                            }
                        }
                    }
                }
                val filteredPart = if (filteredProducts.isNotEmpty()) {
                    MenuPart(part.category, filteredProducts)
                } else {
                    null
                }
                if (filteredPart != null) add(filteredPart)
            }
        }
        return result
    }

    /**
     * Entries are scanned in order. If an entry's matching value does not parse, the scan moves on
     * to the next entry. The result is null when the data is null or empty, no nutrient name is
     * configured, or nothing parses. A parsed value is formatted with 3 digits and followed by the
     * localized calories word.
     */
    fun findNutritionInfo(data: List<MenuV4Product.Nutrition>?, tenantConfig: TenantConfig): MenuV4Product.Nutrition.NutritionInfoPart? {
        if (!data.isNullOrEmpty()) {
            val nutrientName = tenantConfig.currentSettings?.menuSettings?.calorieNutrientName
            if (!nutrientName.isNullOrBlank()) {
                for (item in data) {
                    // Only the first matching nutrient of each entry is considered.
                    val nutr = (item.values as List<MenuV4Product.Nutrition.NutritionInfoPart>).firstOrNull { it.nutrient.isSameNutrient(nutrientName) }
                    if (nutr != null) {
                        val parsed = AppUtils.parseNumber(nutr.value)
                        if (parsed != null) {
                            val value = DecimalFormatter.formatWithDigits(parsed, 3)
                            val combined = value + " " + tenantConfig.resources.getString(R.string.value_calories)
                            return MenuV4Product.Nutrition.NutritionInfoPart(nutr.nutrient, combined)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns false as soon as any allergen id equals any filter id. An empty filter list, or a
     * product with null or empty allergens, passes.
     */
    private fun hasNoExcludedAllergens(product: Product, filters: List<SelectedFilter>): Boolean {
        if (filters.isNotEmpty()) {
            val allergens = product.allergens
            if (allergens != null && allergens.isNotEmpty()) {
                for (f in filters) {
                    for (a in allergens) {
                        if (a.id == f.filterId) return false
                    }
                }
            }
        }
        return true
    }

    /**
     * All filters must hold (AND). With no filters everything passes, but with filters a product
     * with null or empty tags fails.
     */
    private fun matchesAllTags(product: Product, filters: List<SelectedFilter>): Boolean {
        if (filters.isEmpty()) return true
        val tags = product.tags ?: return false
        if (tags.isEmpty()) return false
        for (sf in filters) {
            if (!hasTag(product, sf.groupId, sf.filterId)) return false
        }
        return true
    }

    /**
     * A tag counts only inside the category whose id equals groupId, so the same tag id under
     * another group does not match.
     */
    private fun hasTag(product: Product, groupId: String?, tagId: String?): Boolean {
        val tags = product.tags ?: return false
        for (cat in tags) {
            if (cat.id != groupId) continue
            for (t in cat.tags as List<com.dorvono.peppersdk.model.menu.TagCategory.Tag>) {
                if (t.id == tagId) return true
            }
        }
        return false
    }

    /**
     * Expects a non-empty list, since it reads products[0] and uses !! on the minimum. Only some
     * branches keep the chosen product's price; the others pass null, which copyProduct turns into
     * 0.0.
     */
    fun pickRepresentative(defaultCode: String?, products: List<Product>): Product {
        if (defaultCode != null) {
            // defaultCode is honoured only if the product with that id is also marked default.
            val codeDefault = products.firstOrNull { it.id == defaultCode && it.isDefault }
            if (codeDefault != null) {
                return copyProduct(products, codeDefault, codeDefault.price)
            }
        }
        if (products.size == 1) {
            return copyProduct(products, products[0], products[0].price)
        }

        // A null groupDefault on the first product means no grouping. The cheapest default product
        // wins, or the cheapest overall if none is default, and a missing price counts as 0.0. For
        // example, prices 4.5 and 3.0 with no default give the 3.0 product at 3.0.
        if (products[0].groupDefault == null) {
            val defaults = products.filter { it.isDefault }
            val candidates = if (defaults.isEmpty()) products else defaults
            val min = candidates.minByOrNull { it.price ?: 0.0 }!!
            return copyProduct(products, min, min.price)
        }

        // When exactly one product with groupDefault true is default, it keeps its price. When
        // several are, the first is used with price 0.0.
        if (products.any { it.groupDefault != false }) {
            val groupTrue = products.filter { it.groupDefault == true }
            if (groupTrue.any { it.isDefault }) {
                val def = groupTrue.filter { it.isDefault }
                return when {
                    def.isEmpty() -> copyProduct(products, products[0], null)
                    def.size == 1 -> copyProduct(products, def[0], def[0].price)
                    else -> copyProduct(products, def[0], null)
                }
            }
        }

        // Fallback: same cheapest-default choice as above, but the shown price becomes 0.0.
        val defaults = products.filter { it.isDefault }
        val candidates = if (defaults.isEmpty()) products else defaults
        val min = candidates.minByOrNull { it.price ?: 0.0 }!!
        return copyProduct(products, min, null)
    }

    /**
     * A blank or null name becomes "Unknown". isDefault is true if any product in the group is
     * default, not just the source, and children is always set to the whole group list.
     */
    private fun copyProduct(products: List<Product>, source: Product, price: Double?): Product {
        val name = source.name.let { if (it.isNullOrBlank()) "Unknown" else it }
        val hasDefault = products.firstOrNull { it.isDefault } != null
        val code = source.code
        return source.copy(
            name = name,
            price = price ?: 0.0,
            imageUrl = source.imageUrl,
            code = code,
            isDefault = hasDefault,
            children = products,
        )
    }
}

/** Nutrient names match ignoring case and surrounding spaces: "Energy " matches "energy". */
private fun String?.isSameNutrient(name: String): Boolean =
    this != null && trim().equals(name.trim(), ignoreCase = true)
