/*
 * Builds the lines of a checkout payment summary from an order. Kind 0 assembles them for
 * PreOrderCheckoutPresenter from the order, CheckoutTotals, and gift card and coupon holders, and
 * it ignores the third argument. Any other kind unwraps the payment, tip, gift card and coupon
 * holders and passes them, with the order and tenant config, to a BillModel's summary builder.
 */
package app.checkout2

import types.AdjustmentType
import app.checkout3.CheckoutTotals
import app.checkout3.Payment
import checkout.AppliedCoupon
import checkout.CheckoutPaymentInfo
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.bill.model.BillModel
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderTotals
import com.dorvono.peppersdk.model.users.Tip
import app.analytics.TenantConfig
import kotlin.jvm.functions.Function5 as QuintFunction
import common.ValueHolder

class SummaryLinesFactory(val kind: Int, val target: Any) : QuintFunction<Any?, Any?, Any?, Any?, Any?, Any> {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any {
        return when (kind) {
            0 -> {
                val order = first as OrderV4
                val totals = second as CheckoutTotals
                val giftCard = (fourth as ValueHolder<*>).value as GiftCardDataResponse?
                val coupon = (fifth as ValueHolder<*>).value as AppliedCoupon?
                val presenter = target as PreOrderCheckoutPresenter
                // Lines are appended in display order: subtotal, manual charges, manual discounts,
                // coupon, taxes, tip, gift card, total; only the total passes true as its last
                // argument.
                val items = arrayListOf<CheckoutPaymentInfo>()

                // Manual charges
                val charges = order.getAdjustments()?.filter { discount -> !discount.isAutomatic() && !discount.isFromCoupon() && discount.getType() == AdjustmentType.CHARGE }?.toCollection(ArrayList())
                //Manual discounts
                val manualDiscounts = order.getAdjustments()?.filter { discount -> !discount.isAutomatic() && !discount.isFromCoupon() && discount.getType() == AdjustmentType.DISCOUNT }?.toCollection(ArrayList())
                val strings = presenter.strings
                items.add(CheckoutPaymentInfo(strings.getString(R.string.receipt_subtotal_title), totals.cost, false))

                // Appends the manual charges and discounts to the list.
                charges?.forEach { discount ->
                    val title = discount.getDescription()
                    // Each adjustment's amount is its value plus modifiers price, times quantity:
                    // value 2.0, modifiers 0.5 and quantity 3 give 7.5.
                    var value = discount.getValue()
                    value += discount.getModifiersPrice()
                    value *= discount.getQuantity()
                    items.add(CheckoutPaymentInfo(title, value, false))
                }

                // Discounts use the same formula; when getAdjustments returns null, both lists are
                // null and neither loop adds a line.
                manualDiscounts?.forEach { discount ->
                    val title = discount.getDescription()
                    var value = discount.getValue()
                    value += discount.getModifiersPrice()
                    value *= discount.getQuantity()
                    items.add(CheckoutPaymentInfo(title, value, false))
                }

                // The coupon line, with its name and amount, appears only when the holder wraps a
                // coupon.
                coupon?.let { coupon ->
                    items.add(CheckoutPaymentInfo(coupon.name, coupon.amount, false))
                }

                // Only TaxPart entries of taxToAdd become lines, each with its own name and
                // amount; other entries and a null list add nothing.
                totals.taxToAdd?.filterIsInstance<OrderTotals.TaxPart>()?.forEach { taxPart ->
                    items.add(CheckoutPaymentInfo(taxPart.getName(), taxPart.getAmount(), false))
                }

                //Display tip if has a value higher than 0
                if (totals.tip > 0) {
                    items.add(CheckoutPaymentInfo(strings.getString(R.string.receipt_tip_title), totals.tip, false))
                }

                //Display the information about the giftcard if present in the order
                val gcValue = totals.giftCardPayment
                // The gift card line needs a gift card response and a payment above zero, and the
                // payment is shown negated: 5.0 gives -5.0.
                if (giftCard != null && gcValue != null && gcValue > 0) {
                    items.add(CheckoutPaymentInfo(strings.getString(R.string.receipt_gift_card_title), -gcValue, false))
                }

                // Add total
                items.add(CheckoutPaymentInfo(strings.getString(R.string.receipt_total_title), totals.toPay, true))

                items
            }
            else -> {
                val order = first as OrderV4
                val model = target as BillModel
                // Positions differ from kind 0: second is the payment and third the tip, each read
                // from a ValueHolder.
                model.summaryBuilder.buildSummary(
                    order,
                    (second as ValueHolder<*>).value as Payment?,
                    (third as ValueHolder<*>).value as Tip?,
                    (fourth as ValueHolder<*>).value as GiftCardDataResponse?,
                    (fifth as ValueHolder<*>).value as AppliedCoupon?,
                    model.configProvider.get() as TenantConfig
                )
            }
        }
    }
}
