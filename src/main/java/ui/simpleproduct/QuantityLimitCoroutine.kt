package ui.simpleproduct

import app.core2.WorkScope
import flows.ErrorMapper

suspend fun WorkScope.runQuantityLimit(
    viewModel: BillSplitByItemViewModel,
    minimum: Int
) {
    val removableResult: Boolean? = ErrorMapper.awaitValue(viewModel.removable) as Boolean?
    val floor = if (removableResult == true) 0 else 1
    val safeQuantity = minimum.coerceAtLeast(floor)
    val quantity = viewModel.quantity
    quantity.setValue(null, safeQuantity)
}
