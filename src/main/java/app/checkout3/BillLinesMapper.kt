/*
 * Turns an order plus a wrapped payment choice into display rows, and the mode it was built with
 * picks the branch. In mode 0 it walks the order's adjustments into CheckoutAward entries. Awards
 * with more than one unit are capped against the amount to pay, which comes from the summary
 * builder's totals. In any other mode it asks the same builder for bill lines and filters them by
 * the payment kind. Null, AmountValue and IntPair keep only non-item lines, while an
 * ItemIdSelection keeps one single-count row for each unit whose ids it can still claim.
 */
package app.checkout3

import app.model.LineType
import app.util2.nullIfBlank
import checkout.CheckoutAward
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.dorvono.peppersdk.model.order.OrderV4
import common.ValueHolder
import java.math.BigDecimal
import java.math.RoundingMode

// Mode 0 maps the order's awards, any other mode maps the bill lines.
internal class BillLinesMapper(
    private val billModel: BillViewModel,
    private val mode: Int,
) : (OrderV4, ValueHolder<*>) -> Any? {
    override fun invoke(
        order: OrderV4,
        payment: ValueHolder<*>,
    ): Any? {
        // The cast throws ClassCastException when the holder carries a non-null value that is not
        // a Payment.
        val unwrappedPayment = payment.value as Payment?
        if (mode == 0) {
            val orderSummaryBuilder = billModel.orderSummaryBuilder
            // An order without adjustments yields an empty award list.
            val adjustments = order.adjustments ?: return emptyList<CheckoutAward>()
            val awards = ArrayList<CheckoutAward>(adjustments.size)
            // Totals are built once before the loop, so every adjustment is capped against the
            // same full toPay, not against what earlier awards already used.
            val totals = orderSummaryBuilder.buildTotals(order, unwrappedPayment, null, null, null, null)
            for (adjustment in adjustments) {
                // Adjustments with no id, no award id or no positive quantity are skipped instead
                // of failing.
                val id = adjustment.id ?: continue
                val awardId = adjustment.awardId ?: continue
                if (adjustment.quantity <= 0) continue
                val title = adjustment.title.let { if (it.isNullOrBlank()) "Unknown Award" else it }
                // Unit amounts include the modifiers' price and tax.
                val unitTax = adjustment.tax + adjustment.modifiersTax
                val unitPrice = adjustment.price + adjustment.modifiersPrice
                if (adjustment.quantity > 1) {
                    // Limit to as many awards as the amount to pay covers; a shortfall of one keeps the full quantity
                    val unitTotal = BigDecimal.valueOf(unitPrice) + BigDecimal.valueOf(unitTax)
                    // Example with quantity 3 and unit total 2.50: toPay 4.00 gives 1.6, rounded
                    // half up to 2, and toPay 2.00 gives 0.8, rounded to 1. A zero unit total
                    // keeps the full quantity and avoids dividing by zero.
                    var quantity = if (unitTotal.signum() == 0) adjustment.quantity else minOf(
                        adjustment.quantity,
                        BigDecimal.valueOf(totals.toPay)
                            .divide(unitTotal, 0, RoundingMode.HALF_UP)
                            .abs()
                            .toInt(),
                    )
                    // In the first example 3 - 2 = 1, so the full 3 is kept; in the second 3 - 1 =
                    // 2, so the cap of 1 stands.
                    if (adjustment.quantity - quantity == 1) {
                        quantity = adjustment.quantity
                    }
                    awards.add(CheckoutAward(id, awardId, title, quantity, unitPrice, unitTax, quantity * (unitPrice + unitTax)))
                } else {
                    // Single-unit awards skip the cap.
                    awards.add(
                        CheckoutAward(id, awardId, title, adjustment.quantity, unitPrice, unitTax, (unitPrice + unitTax) * adjustment.quantity)
                    )
                }
            }
            return awards
        }
        // with makes buildLines resolve on the summary builder.
        return with(billModel.orderSummaryBuilder) {
            when (unwrappedPayment) {
                null,
                is AmountValue,
                is IntPair,
                    -> buildLines(order)
                    .filterTo(ArrayList()) { it.itemType != LineType.ITEM }

                is ItemIdSelection -> {
                    // A mutable copy lets matched ids be consumed without changing the selection
                    // itself.
                    val selectedIds = unwrappedPayment.itemIds
                            .toMutableList()
                    buildLines(order)
                            .flatMap { line ->
                                if(line.itemType != LineType.ITEM) {
                                    listOf(line)
                                } else {
                                    // The ids a unit needs are its modifier ids that nullIfBlank
                                    // keeps, plus the line's own id.
                                    val lineIds = (line.modifiers
                                            ?.mapNotNull { nullIfBlank(it.id) } ?: emptyList())
                                            .plus(line.id)

                                    (0 until line.count)
                                            .mapNotNull {
                                                when {
                                                    // Each unit consumes one occurrence of every id it
                                                    // needs, so a selection must repeat ids to claim
                                                    // several units, and earlier lines claim first.
                                                    // Example: count 2, id a, selection [a, a, b] gives
                                                    // two rows and leaves [b].
                                                    selectedIds.containsAll(lineIds) -> {
                                                        // Remove the selected ids from list
                                                        for (selectedId in lineIds) {
                                                            selectedIds.remove(selectedId)
                                                        }

                                                        // Each claimed unit becomes its own row with count
                                                        // 1; unclaimed units are dropped.
                                                        line.copy(count = 1)
                                                    }

                                                    else -> null
                                                }
                                            }
                                }
                            }
                            .toMutableList()
                }

                // Payment is open to other kinds, which this mapper does not know how to split.
                else -> throw IllegalArgumentException("Unsupported payment selection: $unwrappedPayment")
            }
        }
    }
}
