package app.actions

import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.functions.Action
import productdetails.VariantPickerPresenter

/**
 * Puts [newItem] in the basket in place of the edited [item], through the product screen's
 * ordering use case. [kind] names the call site.
 */
class ItemReplaceAction(
    private val presenter: VariantPickerPresenter,
    private val item: OrderV4Item,
    private val newItem: OrderV4Item,
    private val kind: Int,
) : Action {
    override fun run() {
        presenter.preOrderUseCase.replaceItem(item, newItem)
    }
}
