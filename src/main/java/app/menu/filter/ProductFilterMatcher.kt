package app.menu.filter

import app.session.Product
import com.dorvono.peppersdk.model.menu.TagCategory

/** Tells whether a menu product carries a filter option, the way [MenuFilter] matches tags. */
object ProductFilterMatcher {

    /**
     * True when [product] has the tag [optionId] inside its tag category [groupId]. The same tag id
     * under another category does not count, and a product without tags never matches.
     */
    fun matches(product: Product, groupId: String?, optionId: String?): Boolean {
        val categories = product.tags ?: return false
        return categories.any { category ->
            category.id == groupId &&
                (category.tags as List<TagCategory.Tag>?).orEmpty().any { it.id == optionId }
        }
    }
}
