package menu

import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.subjects.Subject
import com.dorvono.peppersdk.model.order.OrderV4Item

/**
 * Error callback of a basket change: the change failed, so the cart goes back to [previousItems],
 * the items it held before. [kind] names the call site.
 */
class UseCaseListFunction(
    private val useCase: PreOrderUseCase,
    private val previousItems: Any?,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(error: Any?) {
        useCase.orderCart.itemsSubject.onNext(previousItems as List<OrderV4Item>)
    }
}
