package app.session

import android.os.Parcelable
import com.dorvono.peppersdk.model.menu.Allergen
import com.dorvono.peppersdk.model.menu.ProductDynamicImageConfig
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.dorvono.peppersdk.model.menu.TagCategory
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A product of the menu as the ordering screens use it. [id] identifies this entry (a variant has
 * its own), [productId] the menu product it orders; a product with [children] or [variants] is
 * picked through one of them. [modifiers] hold the user's current selections, [nutritions] the
 * size and nutrition groups shown on the product screen.
 */
@Parcelize
data class Product(
    val id: String,
    val productId: String,
    val name: String,
    val price: Double,
    val shortName: String? = null,
    val displayName: String? = null,
    val groupName: String? = null,
    val groupKey: String? = null,
    val description: String? = null,
    val subtitle: String? = null,
    val sku: String? = null,
    val imageUrl: String? = null,
    val categoryId: String? = null,
    val parentId: String? = null,
    /** The menu's groupDefault flag: whether this product is its product group's default. */
    val groupDefault: Boolean? = null,
    /** Whether this product is the default choice among its group's variants. */
    val isDefault: Boolean = false,
    /** The code a group default is looked up by when one group stands for several products. */
    val code: String? = null,
    val isAvailable: Boolean = true,
    val ageRestricted: Boolean = false,
    val prepTimePadding: Int? = null,
    val modifiers: List<ProductModifier>? = null,
    val nutritions: @RawValue List<ModifierGroup>? = null,
    val children: List<Product>? = null,
    val variants: List<Product> = emptyList(),
    val tags: List<TagCategory>? = null,
    val allergens: List<Allergen>? = null,
    val dynamicImageConfig: ProductDynamicImageConfig? = null,
    val relatedProducts: List<Product>? = null,
    /** What the menu recommends with this product (add, replace or upgrade); the first one counts. */
    val recommendations: List<ProductRecommendation>? = null,
    /** The product's icon on its menu row, drawn before the name; null for none. */
    val iconUrl: String? = null,
    /** The colour filling the row's icon when there is no [iconUrl]; [Int.MIN_VALUE] for none. */
    val iconColor: Int = Int.MIN_VALUE,
    /** The colour of the texts of the product's menu row; [Int.MIN_VALUE] keeps the theme's. */
    val textColor: Int = Int.MIN_VALUE,
    /** The menu this product is listed in; null when not known. */
    val menuId: String? = null,
    /** The product's id in the venue's point of sale; null when not known. */
    val posId: String? = null,
) : Parcelable {

    /** The products ordered through this one (its [children]), under the name the basket's lookups use. */
    val subProducts: List<Product>?
        get() = children

    /** The image of the product screen: the same [imageUrl], so the menu row's image moves into it. */
    val detailImageUrl: String?
        get() = imageUrl

    /** What tells apart two rows of one product: the product group it is listed under. */
    val secondaryId: String?
        get() = groupKey

    /** The products of the product's group, whose tags give the icons of its menu row. */
    val optionGroups: List<Product>?
        get() = children

    /** True when the product can be added as it is: no modifier groups and no variants to pick. */
    fun isSimple(): Boolean = modifiers.isNullOrEmpty() && variants.isEmpty() && children.isNullOrEmpty()

    /** True when the product opens its detailed screen (modifiers, variants or children to pick): the opposite of [isSimple]. */
    fun isDetailed(): Boolean = !isSimple()

    /**
     * True when the product is for adults only and the user has neither had their age verified
     * nor confirmed it for this order, so the age gate must be shown.
     */
    fun isAgeRestricted(ageVerified: Boolean, ageConfirmed: Boolean): Boolean =
        ageRestricted && !ageVerified && !ageConfirmed

    /** [isAvailable] under the name the menu code uses. */
    val available: Boolean
        get() = isAvailable

    /** [tags] under the name the product details use: the product's attribute categories. */
    val tagCategories: List<TagCategory>?
        get() = tags

    /** [nutritions] under the name the product calculations use: the size and nutrition groups, in order. */
    val modifierGroups: List<ModifierGroup>?
        get() = nutritions
}
