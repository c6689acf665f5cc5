/*
 * Sets the view model's quantity to the given count raised to a floor: 0 when removable resolves
 * true, otherwise 1, so a count of 0 becomes 1.
 */
package ui.simpleproduct

import kotlinx.coroutines.CoroutineScope
import flows.ErrorMapper

suspend fun CoroutineScope.runQuantityLimit(
    viewModel: BillSplitByItemViewModel,
    minimum: Int
) {
    val removableResult: Boolean? = ErrorMapper.awaitValue(viewModel.removable) as Boolean?
    val floor = if (removableResult == true) 0 else 1
    val safeQuantity = minimum.coerceAtLeast(floor)
    val quantity = viewModel.quantity
    quantity.value = safeQuantity
}
