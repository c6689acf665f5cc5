/*
 * Combines seven upstream values into one `OrderSummary`: the order, its totals, the amount to
 * pay, and holders for the tip, award, item selection and gift card. The optional extra amounts in
 * `fees` are added to both the total and the tip, and each sum is rounded with
 * `AppUtils.roundAmount`. A gift card is used, and a gift-card payment block is built, only when
 * the holder has a card and `giftCardPayment` is positive. Every argument is cast up front, so any
 * wrongly typed input throws before the summary is built.
 */
package app.checkout3

import common.ValueHolder
import types.AdjustmentType
import app.util2.AppUtils
import checkout.SelectedAward
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.users.Tip
import kotlin.jvm.functions.Function7

class OrderSummaryCombiner(
    @JvmField val bill: BillViewModel,
    @JvmField val fees: ExtraAmounts?
) : Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, OrderSummary> {
    override operator fun invoke(
        order: Any?,
        totals: Any?,
        toPay: Any?,
        tip: Any?,
        awardUpdate: Any?,
        selectedItemsUpdate: Any?,
        gc: Any?
    ): OrderSummary {
        val orderV4 = order as OrderV4
        val checkoutTotals = totals as CheckoutTotals
        val amountToPay = toPay as Double
        // The totals' tip counts only when this holder contains a `Tip`; otherwise it counts as
        // 0.0. `fees.tip` is added in either case.
        val tipHolder = tip as ValueHolder<*>
        val awardHolder = awardUpdate as ValueHolder<*>
        // The selection can be an `ItemIdSelection`, which fills `selectedItemsUpdate`, or an
        // `IntPair`, which fills `splitTotals` and `splitCovers`. An `AmountValue` only sets
        // `splitCovers` to 1. Any other value leaves these fields null.
        val selectionHolder = selectedItemsUpdate as ValueHolder<*>
        val giftCardHolder = gc as ValueHolder<*>
        val orderId: String = orderV4.id
        val giftCardPayment = checkoutTotals.giftCardPayment
        // The holder may be empty, and then neither `giftCardUsage` nor `payments` is set.
        val giftCard = giftCardHolder.value as GiftCardDataResponse?
        return OrderSummary(
            orderId = orderId,
            total = AppUtils.roundAmount(amountToPay + (fees?.total ?: 0.0)),
            tip = AppUtils.roundAmount(
                (if ((tipHolder.value as Tip?) != null) checkoutTotals.tip else 0.0) + (fees?.tip ?: 0.0)
            ),
            giftCardUsage = giftCard?.takeIf { giftCardPayment != null && giftCardPayment > 0.0 },
            payments = if (giftCard != null && giftCardPayment != null && giftCardPayment > 0.0)
                listOf(
                    OrderPaymentBlock.giftCard(
                        giftCardPayment,
                        bill.settingsProvider.get().giftCardProvider,
                        giftCard.cardNumber
                    )
                )
            else null,
            adjustments = (awardHolder.value as SelectedAward?)?.let {
                // A selected award becomes a single `DISCOUNT` adjustment built from its id and
                // quantity. With no award, `adjustments` stays null.
                listOf(
                    OrderRequestAdjustment(it.awardId, it.quantity, AdjustmentType.DISCOUNT, null)
                )
            },
            selectedItemsUpdate = (selectionHolder.value as? ItemIdSelection)?.itemIds?.mapNotNull {
                // Ids are trimmed and non-numeric ones are dropped. For example, [" 12", "x"]
                // becomes [12].
                it.trim().toLongOrNull()
            },
            splitTotals = (selectionHolder.value as? IntPair)?.let { pair ->
                // offset by the order's covers that are not yet paid
                var count = pair.second
                val splitCovers = orderV4.splitCovers
                if (splitCovers != null) {
                    // A null `paidCovers` counts as 0. For example, second=2, `splitCovers`=4 and
                    // `paidCovers`=1 give 5. A null `splitCovers` leaves the pair's value
                    // unchanged.
                    count += splitCovers - (orderV4.splitTotals?.paidCovers ?: 0)
                }
                count
            },
            splitCovers = (selectionHolder.value as? IntPair)?.first ?: (selectionHolder.value as? AmountValue)?.let { 1 },
        )
    }
}
