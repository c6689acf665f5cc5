/*
 * Builds preorder screen models from observed values, picking the calculation by kind. For kind 0,
 * the order's totals are adjusted by an applied award, a tip computed on the adjusted subtotal and
 * any gift card balance, then rounded into CheckoutTotals. For kind 1, location, scenario,
 * scheduled time and table are combined into a PreorderSelection. Both paths read services from
 * context, which must be a PreOrderUseCase. Any other kind throws IllegalArgumentException.
 */
package app.menu

import app.checkout3.CheckoutTotals
import app.util2.AppUtils
import checkin.TipManager
import checkout.CheckoutAward
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderTotals
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.Tip
import common.ValueHolder
import types.OrderScenario
import java.util.Calendar
import java.util.Date
import kotlin.math.max

// kind 0 builds the checkout totals, kind 1 the preorder selection, any other kind the payment options items
class PreorderMapper(
    val kind: Int,
    val context: Any,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The four arguments arrive untyped and are cast per kind; a holder whose value is null stands
     * for nothing chosen.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            0 -> {

                val order = p1 as OrderV4
                val tipHolder = p2 as ValueHolder<Any?>
                val giftCardHolder = p3 as ValueHolder<Any?>
                val giftCardDeductionHolder = p4 as ValueHolder<Any?>

                // A missing totals object falls back to a default OrderTotals, so the amounts
                // below then come from its defaults.
                val totals = order.totals ?: OrderTotals()
                val giftCard = giftCardHolder.value as GiftCardDataResponse?
                val giftCardBalance = giftCard?.balance
                val giftCardDeductionValue = giftCardDeductionHolder.value as CheckoutAward?
                val deductionTicketTotal = giftCardDeductionValue?.totalValue ?: 0.0

                // The award's value is added onto the order total and the sum floored at 0. With
                // no award, this is just totals.total.
                val subTotal = max(totals.total + deductionTicketTotal, 0.0)

                val component = context as PreOrderUseCase
                val tipManager = component.tipManager.get() as TipManager

                // The tip is computed on this subtotal, not on the later gift-card-reduced total.
                // No tip selected gives 0.
                val tipSelection = tipHolder.value as Tip?
                val tipValue = tipSelection?.let {
                    tipManager.calculateTip(
                        it.amount,
                        subTotal,
                        it.scheme
                    )
                } ?: 0.0

                var total = subTotal + tipValue
                var giftCardScheme: Double? = null

                // A gift card takes part only with a positive balance. Settings missing at either
                // level count as tipping not included.
                if (giftCardBalance != null && giftCardBalance > 0.0) {
                    val tenantSettings = component.configDataManager.tenantSettings
                    val giftCardSettings = tenantSettings?.giftCardSettings
                    val tippingIncluded = if (tenantSettings != null && giftCardSettings != null) {
                        giftCardSettings.tippingIncluded
                    } else {
                        false
                    }

                    // With tipping included, the card may also cover the tip: subtotal 25, tip 5
                    // and balance 28 give a card payment of 28 and a total of 2. Otherwise the
                    // card covers only the subtotal: the same numbers give 25 and 5, and balance
                    // 10 gives 10 and 20.
                    if (tippingIncluded) {
                        val finalTotal = max(total - giftCardBalance, 0.0)
                        giftCardScheme = total - finalTotal
                        total = finalTotal
                    } else {
                        val deductionAllowance = max(subTotal - giftCardBalance, 0.0)
                        giftCardScheme = subTotal - deductionAllowance
                        total = total - giftCardScheme
                    }
                }

                // Rounding happens only here, after all arithmetic. Only non-inclusive taxes are
                // listed as tax to add, payments and remainingBalance stay null, and toPay is
                // floored at 0.
                CheckoutTotals(
                    cost = AppUtils.roundToTwoDecimals(totals.cost),
                    discounts = AppUtils.roundToTwoDecimals(totals.discounts + deductionTicketTotal),
                    charges = AppUtils.roundToTwoDecimals(totals.charges),
                    taxToAdd = totals.taxes
                        .filter { taxPart -> !taxPart.inclusive },
                    payments = null,
                    tip = AppUtils.roundToTwoDecimals(tipValue),
                    giftCardPayment = giftCardScheme?.let { scheme -> AppUtils.roundToTwoDecimals(scheme) },
                    subTotal = AppUtils.roundToTwoDecimals(max(subTotal, 0.0)),
                    toPay = AppUtils.roundToTwoDecimals(max(total, 0.0)),
                    remainingBalance = null
                )

            }

            1 -> {
                val location = p1 as Location
                val scenario = p2 as OrderScenario
                val scheduleHolder = p3 as ValueHolder<Any?>
                val tableHolder = p4 as ValueHolder<Any?>

                // With no scheduled Calendar, the order is dated at the moment this mapper runs.
                val orderDate: Date = (scheduleHolder.value as Calendar?)?.let { Date(it.timeInMillis) } ?: Date()
                val tableHeader: String? = tableHolder.value as String?
                val component = context as PreOrderUseCase

                PreorderSelection(
                    location = location,
                    scenario = scenario,
                    orderDate = orderDate,
                    tableHeader = tableHeader,
                    tableOrder = component.isTableOrder
                )

            }

            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
