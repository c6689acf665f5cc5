/*
 * One function object whose action code decides what a value does to GallaNixFragment. Code 0
 * submits the cart list and toggles the no-cutlery notice, 1 updates the quantity label and buy
 * button text, 2 shows or hides the buy button, and any other code flips an item's checked flag in
 * the view model's items subject. Each branch casts value to the type it expects, so another type
 * throws ClassCastException. Each branch returns Unit.
 */
package app.gallanix

import com.elnono.tenants.tenantname.databinding.FragmentGallaNixBinding
import app.error.handling.CurrencyFormatter
import app.util2.setVisible
import app.menu.filter.RecentOrderItem
import app.menu.filter.findDefaultOption
import app.placeholder.Placeholder

class OrderActions(
    private val owner: GallaNixFragment,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Pair<RecentOrderItem, Boolean>>
                val warningText = (owner.binding as FragmentGallaNixBinding).noCutleryText
                // The notice shows when any product in the list has no default option, and it
                // hides for an empty list.
                warningText.setVisible(list.any { it.first.product.findDefaultOption() == null })
                owner.cartAdapter.submitList(list)
                return Unit
            }
            1 -> {
                val (quantity, price) = value as Pair<Int, Double>
                val quantityBinding = owner.binding as FragmentGallaNixBinding
                val quantityResources = owner.resourceManager
                // The plural form follows the quantity, while both strings show the same formatted
                // price; the label and button are enabled only for a positive quantity.
                val quantityString = quantityResources.getQuantityString(
                    2131755012,
                    quantity,
                    Placeholder("quantity", quantity.toString()),
                    Placeholder("price", CurrencyFormatter.format(owner.tenantConfig, price).toString())
                )
                quantityBinding.quantityLabel.text = quantityString
                val buyBinding = owner.binding as FragmentGallaNixBinding
                val buyResources = owner.resourceManager
                val buyString = buyResources.getString(
                    2131887235,
                    Placeholder("amount", CurrencyFormatter.format(owner.tenantConfig, price).toString())
                )
                buyBinding.buyNowBtn.text = buyString
                (owner.binding as FragmentGallaNixBinding).quantityLabel.isEnabled = quantity > 0
                (owner.binding as FragmentGallaNixBinding).buyNowBtn.isEnabled = quantity > 0
                return Unit
            }
            2 -> {
                val isVisible = value as Boolean
                val buyNowBtn = (owner.binding as FragmentGallaNixBinding).buyNowBtn
                buyNowBtn.setVisible(isVisible)
                return Unit
            }
            else -> {
                // Toggles the checked state of the tapped item
                val item = value as RecentOrderItem
                val itemsSubject = (owner.viewModel as GallaNixViewModel).itemsSubject
                val list = itemsSubject.value
                if (list != null) {
                    val items = list.toMutableList()
                    // Matches by identity, so an equal but distinct item is not found and nothing
                    // is emitted. The replacement keeps its index: tapping B in
                    // [(A,false),(B,true)] emits [(A,false),(B,false)].
                    val current = items.firstOrNull { it.first === item }
                    if (current != null) {
                        val index = items.indexOf(current)
                        items.removeAt(index)
                        items.add(index, Pair(item, !current.second))
                        itemsSubject.onNext(items)
                    }
                }
                return Unit
            }
        }
    }
}
