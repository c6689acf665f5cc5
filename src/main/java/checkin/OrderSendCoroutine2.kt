/*
 * Passes an order to the handler's checkin; invoking the object or calling sendOnMain switches to
 * the main dispatcher first, while sendOrder runs on the caller's.
 */
package checkin

import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderSendFlowCollector(private val handler: OrderSendFlowCollectorAdapter, private val order: OrderV4) {
    /* sendOrder */ suspend operator fun invoke() = sendOnMain()
    suspend fun sendOnMain(): Unit = withContext(Dispatchers.Main) { sendOrder() }

    suspend fun sendOrder() {
        handler.checkin(order)
    }

}
