package app.renvalia

import app.filters.CategoryRow
import app.filters.ProductSelection
import app.menu.MenuCategoryGroup

/**
 * One section of the searchable menu: a category group ([category], null for rows outside any
 * group) and its category rows, each listed with the products shown under it.
 */
data class MenuSection(
    val category: MenuCategoryGroup?,
    val rows: List<Pair<CategoryRow, List<ProductSelection>>>,
)
