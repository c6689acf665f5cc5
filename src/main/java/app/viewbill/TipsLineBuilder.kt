/*
 * Maps presenter data for the bill screen: kind 0 answers an order emission with a fresh order
 * load, and any other kind reduces payment lines to the current user's tip total.
 */
package app.viewbill

import app.model.LineType
import app.model.PaymentItem
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.order.OrderV4
import viewbill.ViewBillPresenter as AwardsViewModel

class TipsLineBuilder(val owner: AwardsViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val order = o as OrderV4
                return owner.orderRepository.loadOrder(false)
            }
            else -> {
                val items = o as List<PaymentItem>
                val mine = items.filter { it.itemType == LineType.TIP && it.user?.userId == owner.storageHelper.userId }
                val totalAmount = mine.sumOf { it.price }
                // For example, the user's tips of 2.5 and 1.5 give one TIP line with id "Total"
                // and price 4.0; a sum of zero or less gives an empty list.
                return if (totalAmount > 0.0) {
                    listOf(PaymentItem(id = "Total", title = owner.resourceManager.getString(R.string.bill_label_total), price = totalAmount, itemType = LineType.TIP))
                } else {
                    emptyList()
                }
            }
        }
    }
}
