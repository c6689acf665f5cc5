package app.menu

import app.session.Product
import com.dorvono.peppersdk.model.menu.Allergen
import com.dorvono.peppersdk.model.menu.MenuV4
import com.dorvono.peppersdk.model.menu.MenuV4Category
import com.dorvono.peppersdk.model.menu.MenuV4Product
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.menu.TagCategory

/**
 * The products of a location's menu as the ordering screens use them: one [Product] a menu
 * product, filed under its category, with its modifier ids, tag ids and allergen ids resolved
 * against the menu's modifiers (the menu's and its category's) and filter options.
 */
object MenuProducts {

    @Suppress("UNCHECKED_CAST")
    fun of(menu: MenuV4): List<Product> {
        val allergens = menu.options?.allergens.orEmpty().associateBy { it.id }
        val tagCategories = menu.options?.tagCategories.orEmpty()
        val menuModifiers = menu.modifiers.orEmpty() as List<ProductModifier>
        return (menu.categories as List<MenuV4Category>).flatMap { category ->
            val modifiers = (menuModifiers + category.modifiers.orEmpty() as List<ProductModifier>).associateBy { it.id }
            (category.products.orEmpty() as List<MenuV4Product>).map { product ->
                val tagIds = product.tagIds.orEmpty().toSet()
                Product(
                    id = product.id,
                    productId = product.id,
                    // the menu has no stock codes of its own: a product is ordered by its id
                    sku = product.id,
                    name = product.title,
                    price = product.price,
                    groupName = product.productGroupName,
                    groupKey = product.productGroupId,
                    description = product.longDescription ?: product.shortDescription,
                    subtitle = product.shortDescription,
                    imageUrl = product.listingImageUrl ?: product.imageUrl,
                    categoryId = category.id,
                    groupDefault = product.groupDefault,
                    isAvailable = product.available && category.available,
                    prepTimePadding = product.prepTimePadding,
                    modifiers = (product.productModifierIds.orEmpty() as List<String>).mapNotNull { modifiers[it] }.map { ProductModifier(it) },
                    tags = tagCategories.mapNotNull { tagCategory ->
                        tagCategory.tags.orEmpty().filter { it.id in tagIds }.takeIf { it.isNotEmpty() }?.let { tagCategory.withTags(it) }
                    },
                    allergens = (product.allergensIds.orEmpty() as Set<String>).mapNotNull { allergens[it] as Allergen? },
                    dynamicImageConfig = product.dynamicImageConfig,
                    recommendations = product.productRecommendations as List<ProductRecommendation>?,
                )
            }
        }
    }
}
