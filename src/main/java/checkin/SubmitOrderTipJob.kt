/*
 * Runs OrderSendCoroutine with its CurrentOrderManager and the given order on the main dispatcher,
 * suspending the caller until that block returns.
 */
package checkin

import kotlinx.coroutines.CoroutineScope
import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitOrderTipJob(private val owner: CurrentOrderManager, private val order: OrderV4) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main, OrderSendCoroutine(owner, order, null) as suspend CoroutineScope.() -> Any?)
    }

}
