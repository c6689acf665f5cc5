package checkin

import ue.F_2
import ue.r_2

class LocationStateObserver(orderState: CurrentOrderManager) {
	@JvmField
	val orderState: CurrentOrderManager

	init {
		this.orderState = orderState
	}

	/**
	 * Hands the current pre-order flow to OrderSubmitContinuation for the same orderState.
	 */
	suspend fun invoke() {
		val preOrderFlow = F_2(orderState.currentPreOrderFlow, 1)
		r_2.i(preOrderFlow, OrderSubmitContinuation(orderState, null))
	}
}
