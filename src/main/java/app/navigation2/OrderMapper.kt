/*
 * A function object with two roles chosen by caseIndex. Case 0 turns an order into list rows,
 * merging grouped items first and taking the currency from the order, or from the app
 * configuration when the order has none. Any other case treats the input as a JSON string, posts a
 * loading dialog through the loading manager, and returns what the SDK helper's submit call
 * yields.
 */
package app.navigation2

import app.analytics.DialogHelper
import app.menu.filter.OrderHelper
import app.menu.filter.itemTotal
import com.dorvono.peppersdk.model.order.OrderV4
import items.OrderItemRow

class OrderMapper(
    private val viewModel: NavigationViewModel,
    private val caseIndex: Int
) : (Any) -> Any {

    override fun invoke(input: Any): Any {
        when (caseIndex) {
            0 -> {
                // An input that is not an OrderV4 throws ClassCastException. A null item list
                // becomes empty, giving no rows.
                val order = input as OrderV4
                // Map SDK order items to UI rows
                val groupedItems = OrderHelper.mergeGroupedItems(order.orderItems.orEmpty())
                // Each merged item becomes one row, so the row count equals the number of merged
                // groups, not the raw item count.
                return groupedItems.map { item ->
                    val name = item.productName
                    val count = item.quantity
                    OrderItemRow(
                        id = item.id,
                        quantity = count,
                        name = name,
                        modifierSummary = OrderHelper.getModifierSummary(item),
                        price = item.itemTotal(),
                        currency = order.currencyCode ?: viewModel.configDataManager.getCurrencyCode()
                    )
                }
            }
            else -> {
                // This branch requires a String input, and any other type throws
                // ClassCastException.
                val jsonData = input as String
                val dialog = DialogHelper.createAndPostDialog(
                            manager = viewModel.loadingManager,
                            messageId = 2131887268
                        )
                return viewModel.sdkHelper.submit(jsonData, dialog = dialog)
            }
        }
    }
}
