package app.session

/**
 * A named group of a product's options, such as the "Nutrition" facts shown under a product:
 * its [name] and its [items] in display order.
 */
data class ModifierGroup(val name: String, val items: List<ProductOption>) : java.io.Serializable {
    /** [items] under the name the product calculations use. */
    val options: List<ProductOption>
        get() = items
}
