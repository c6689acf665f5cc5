/*
 * Builds the bill checkout's summary lines from the order totals and the chosen payment method,
 * tip, gift card and amount to pay. BillPresenter calls it through combineLatest each time one of
 * those inputs changes. The lines come in a fixed order: cost, charges, recorded payments,
 * discounts, taxes, tip, gift card, amount to pay, then remaining balance. The optional lines
 * appear only when their amount qualifies. Only the last two lines get true as their third
 * argument.
 */
package app.bill

import checkout.CheckoutPaymentInfo
import checkout.CheckoutTip
import app.analytics.ResourceManager
import app.checkout3.CheckoutPaymentMethod
import app.checkout3.CheckoutTotals
import app.checkout3.ExternalPayment
import app.checkout3.Payment
import app.checkout3.StoredPayment
import app.model.PaymentItem
import app.model.LineType
import common.ValueHolder
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import kotlin.jvm.functions.Function7
import com.dorvono.peppersdk.model.order.OrderTotals

class BillLineItemsBuilder(
    private val resourceManager: ResourceManager,
) : Function7<List<PaymentItem>, CheckoutTotals, ValueHolder<CheckoutPaymentMethod>, ValueHolder<*>, ValueHolder<CheckoutTip>, ValueHolder<GiftCardDataResponse>, Double, List<CheckoutPaymentInfo>> {
    override fun invoke(
        paymentItems: List<PaymentItem>,
        totals: CheckoutTotals,
        paymentMethodHolder: ValueHolder<CheckoutPaymentMethod>,
        googlePayHolder: ValueHolder<*>,
        tipHolder: ValueHolder<CheckoutTip>,
        giftCardHolder: ValueHolder<GiftCardDataResponse>,
        toPay: Double,
    ): List<CheckoutPaymentInfo> {
        // The tip amount comes from totals, but only while a tip is chosen. For example, an empty
        // holder with totals.tip 2.5 gives 0.0, so no tip line is added.
        val tip = tipHolder.value?.let { totals.tip } ?: 0.0
        val payment = paymentMethodHolder.value
        val giftCard = giftCardHolder.value


        val targetList = mutableListOf<CheckoutPaymentInfo>()


        // The cost line's label depends on the payment kind. No payment, or any other kind, takes
        // the else branch.
        when (payment) {
            is Payment, is StoredPayment -> {
                targetList.add(
                    CheckoutPaymentInfo(
                        resourceManager.getString(2131886210),
                        totals.cost,
                        false
                    )
                )
            }

            is ExternalPayment -> {
                targetList.add(
                    CheckoutPaymentInfo(
                        resourceManager.getString(2131886209),
                        totals.cost,
                        false
                    )
                )
            }

            else -> {
                targetList.add(
                    CheckoutPaymentInfo(
                        resourceManager
                            .getString(2131886206),
                        totals.cost,
                        false
                    )
                )
            }
        }

        // Zero or no charges add no row.
        if ((totals.charges ?: 0.0) != 0.0) {
            targetList.add(
                CheckoutPaymentInfo(
                    resourceManager.getString(2131886204),
                    totals.charges ?: 0.0,
                    false
                )
            )
        }

        // Without a payment method, already recorded payments are deducted
        if (payment == null) {
            // Sums price times count over PAYMENT_RECORD items and always shows the sum as
            // negative. For example, records of 10×1 and 5×2 give 20, shown as a line of −20.
            paymentItems.filter { it.itemType == LineType.PAYMENT_RECORD }.sumOf { it.price * it.count }
                .let {
                    if (kotlin.math.abs(it) > 0) targetList.add(
                        CheckoutPaymentInfo(
                            resourceManager
                                .getString(2131886207),
                            -kotlin.math.abs(it),
                            false
                        )
                    )
                }
        }

        // A non-zero discount is added with its sign unchanged.
        totals.discounts?.let {
            if (it != 0.0) {

                targetList.add(
                    CheckoutPaymentInfo(
                        resourceManager.getString(2131886203),
                        it,
                        false
                    )
                )
            }

        }

        // Only TaxPart entries are kept, and each one becomes its own line under its own name.
        totals.taxToAdd?.filterIsInstance<OrderTotals.TaxPart>()?.let {
            for (entry in it) {
                targetList.add(CheckoutPaymentInfo(entry.name, entry.amount, false))
            }

        }

        // The tip line is added only for a positive tip.
        if (tip > 0) {
            targetList.add(
                CheckoutPaymentInfo(
                    resourceManager.getString(2131886211),
                    tip,
                    false
                )
            )
        }

        // The gift card line needs both a held card and a positive gift card payment, and it is
        // shown negated.
        if (giftCard != null) {
            totals.giftCardPayment?.let {
                if (it > 0) {
                    targetList.add(
                        CheckoutPaymentInfo(
                            resourceManager.getString(2131886205),
                            -it,
                            false
                        )
                    )
                }
            }
        }


        // The amount to pay is always added, whatever the other lines hold.
        targetList.add(
            CheckoutPaymentInfo(
                resourceManager
                    .getString(2131886213),
                toPay,
                true
            )
        )

        // The remaining balance is shown only when it is positive.
        totals.remainingBalance?.let {
            if (it > 0) {
                targetList.add(
                    CheckoutPaymentInfo(
                        resourceManager
                            .getString(2131886208),
                        it,
                        true
                    )
                )
            }
        }


        return targetList
    }
}
