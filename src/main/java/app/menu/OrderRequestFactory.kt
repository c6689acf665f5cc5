/*
 * Builds the OrderHolder request for placing an order from the location, basket lines, optional
 * award, totals, time slot and gift card, and reads the note, display name, nonce and session id
 * from the use case. Each optional input arrives in a ValueHolder, where a null value means
 * absent. Bad input is rejected with IllegalArgumentException: a location without id, an
 * unavailable time slot or an empty basket.
 */
package app.menu

import app.menu.filter.DeliveryOption
import app.menu.filter.OrderHelper
import checkout.CheckoutAward
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderPaymentBlock
import com.dorvono.peppersdk.model.order.OrderRequestAdjustment
import com.dorvono.peppersdk.model.order.OrderRequestItem
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import common.ValueHolder
import types.AdjustmentType
import types.OrderScenario
import app.checkout3.CheckoutTotals
import util.nullIfEmpty
import java.util.Date

class OrderRequestFactory(
    private val useCase: PreOrderUseCase,
    private val scenario: OrderScenario
) : (Location, List<OrderV4Item>, ValueHolder<CheckoutAward>, CheckoutTotals, ValueHolder<DeliveryOption>, ValueHolder<GiftCardDataResponse>) -> OrderHolder {

    override fun invoke(location: Location, basketItems: List<OrderV4Item>, award: ValueHolder<CheckoutAward>,
                        totals: CheckoutTotals, timeSlot: ValueHolder<DeliveryOption>,
                        giftCard: ValueHolder<GiftCardDataResponse>): OrderHolder {

        val locationId = location.id ?: throw IllegalArgumentException("Unspecified location")

        // At most one discount adjustment is sent, for the award's id and quantity; with no award
        // the list is null rather than empty.
        val adjustments = award.value?.let {
            listOf(OrderRequestAdjustment(it.awardId, it.quantity, AdjustmentType.DISCOUNT, null))
        }

        // Items are first split by OrderHelper, and each option keeps only its id, with its other
        // fields set to null or 0.0; a modifier list with nothing left becomes null.
        val filteredItems = OrderHelper.splitItemsWithModifiers(basketItems).map { i ->
            // Only modifiers that have options are sent
            val modifiers = i.modifiers
                    ?.filter { !it.options.isNullOrEmpty() }
                    ?.map { m ->
                        OrderV4ItemModifier.create(
                                m.id,
                                null,
                                m.options?.map { OrderV4ItemModifierOption.create(it.id, null, 0.0, null, null, null) },
                                null
                        )
                    }
                    .nullIfEmpty()
            OrderRequestItem(i.categoryId, i.productId, i.quantity, modifiers, i.referenceId, i.parentReferenceId)
        }

        // The note subject holds at most one string, so the join only ever sees one entry; a null,
        // empty or blank note yields null.
        val notes = useCase.orderNoteSubject.value?.value?.let(::listOf)
                ?.mapNotNull { if (it.isNullOrBlank()) null else it }
                ?.takeIf { it.isNotEmpty() }
                ?.joinToString("; ") { it }

        // NONE means no slot and leads to null dates; UNAVAILABLE aborts the order.
        val deliveryOption = timeSlot.value?.takeIf { it != DeliveryOption.NONE }?.let { if(it == DeliveryOption.UNAVAILABLE) throw IllegalArgumentException("Ordering not available") else it }

        val fromDate = deliveryOption?.let { Date(it.from.timeInMillis) }
        val untilDate = deliveryOption?.let { Date(it.until.timeInMillis) }

        // The gift card is only kept when a positive amount is paid with it
        var giftCardData = giftCard.value
        val giftCardAmount = totals.giftCardPayment
        // For example, a selected card with giftCardPayment 12.5 yields one block for 12.5 in the
        // configured currency, while with 0.0 both the block and the card data become null.
        val giftCardPayment = if (giftCardData != null && giftCardAmount != null && giftCardAmount > 0.0) {
            listOf(OrderPaymentBlock.giftCard(giftCardAmount, useCase.configDataManager.getConfig().currencyCode, giftCardData.giftCardNumber))
        } else {
            giftCardData = null
            null
        }

        // This check runs after the location and slot checks, so an unavailable slot is reported
        // before an empty basket.
        if(filteredItems.isEmpty()) throw kotlin.IllegalArgumentException("Empty basket")

        return OrderHolder(
                scenario = scenario,
                locationId = locationId,
                items = filteredItems,
                adjustments = adjustments,
                totalDue = totals.toPay,
                tip = totals.tip,
                storeName = useCase.displayName,
                note = notes,
                nonce = useCase.nonce,
                orderSessionId = useCase.orderSessionId,
                fromDate = fromDate,
                untilDate = untilDate,
                giftCardPayments = giftCardPayment,
                giftCardDataResponse = giftCardData
        )
    }
}
