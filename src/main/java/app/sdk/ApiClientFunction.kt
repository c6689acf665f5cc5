package app.sdk

import actions.ActionSource
import app.api.OrdersApi
import com.dorvono.peppersdk.model.common.OperationResult
import sdk.PepperSdk

/**
 * One step of an order operation. Kind 0 polls the operation with the given id; kind 1 loads the
 * order the finished operation points at, from its result id or from the result itself.
 */
class ApiClientFunction(@JvmField val client: PepperSdk, @JvmField val kind: Int) : ActionSource {

    override fun run(value: Any?): Any? {
        val orders = client.api(OrdersApi::class.java)
        return when (kind) {
            0 -> orders.getOperation(value as String)
            else -> orders.getOrder((value as? OperationResult)?.resultId ?: value as String)
        }
    }
}
