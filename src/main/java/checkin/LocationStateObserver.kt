/*
 * Handles each new pre-order from orderState. drop(1) skips the first value emitted, and
 * collectLatest cancels work on one order once a newer one arrives.
 */
package checkin

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import com.dorvono.peppersdk.model.order.OrderV4

class LocationStateObserver(orderState: CurrentOrderManager) {
	@JvmField
	val orderState: CurrentOrderManager

	init {
		this.orderState = orderState
	}

	suspend fun invoke() {
		val preOrderFlow = orderState.currentPreOrderFlow.drop(1)
		preOrderFlow.collectLatest(OrderSubmitContinuation(orderState, null) as suspend (OrderV4?) -> Unit)
	}
}
