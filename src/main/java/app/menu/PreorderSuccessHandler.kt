package app.menu

import com.dorvono.peppersdk.model.order.OrderV4Item
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * Callback of a basket change made through [preOrderUseCase]; [previousItems] are the cart items
 * from before the change. Kind 2 is the error callback of the re-pricing: the cart goes back to
 * [previousItems], as [PreOrderUseCase.addItem] does.
 */
class PreorderSuccessHandler(
    @JvmField val preOrderUseCase: PreOrderUseCase,
    @JvmField val previousItems: List<OrderV4Item>,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            2 -> preOrderUseCase.orderCart.itemsSubject.onNext(previousItems)
            else -> throw IllegalArgumentException("PreorderSuccessHandler kind $kind")
        }
        return Unit
    }
}
