package app.filters

import app.menu.filter.RecentOrder
import app.preorder2.PreOrderBasketPresenter
import app.preorder2.PreOrderMainFragment

/**
 * What a tap on a row of the ordering menu list ([MenuAdapter]) does, by [kind] of screen: 6 is the
 * pre-order menu ([PreOrderMainFragment]), 14 the menu search (a RenvaLiaFragment). A tapped
 * product opens through the adapter's click handler, which reads [kind] and [target]; a tapped
 * recent order comes here and is put into the basket on the pre-order menu, while the search
 * lists no recent orders and ignores it.
 */
class DispatchWrapper(@JvmField val kind: Int, @JvmField val target: Any) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        when (kind) {
            6 -> if (item is RecentOrder) {
                val presenter = (target as PreOrderMainFragment).viewModel() as PreOrderBasketPresenter
                presenter.addToBasket(item, false, false)
            }
            else -> Unit
        }
    }
}
