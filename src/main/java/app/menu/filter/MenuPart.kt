/*
 * Pairs one menu category with its products, held as an untyped list.
 */
package app.menu.filter

import com.dorvono.peppersdk.model.menu.MenuV4Category

data class MenuPart(
    val category: MenuV4Category,
    val products: List<*>
)
