/*
 * Turns an order and an optional split selection into bill figures and display rows. computeTotals
 * takes its amounts from the order's totals, or from its split totals when a split applies, and
 * works out the amount owed, the tip and the gift-card share. buildSummary turns those figures
 * into labelled rows, and buildTotals returns the same figures unchanged. buildLines separately
 * lists the non-voided items, adjustments and payments as PaymentItem rows, with child items
 * nested under their parent. The companion helpers drop voided items and build an item's line from
 * its grouped modifier options.
 */
package app.checkout.bill

import types.AdjustmentType
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.checkout3.AmountValue
import app.checkout3.CheckoutTotals
import app.checkout3.IntPair
import app.checkout3.ItemIdSelection
import app.checkout3.Payment
import app.model.LineType
import app.model.PaymentItem
import app.placeholder.Placeholder
import app.util.DialogFactory
import app.util2.AppUtils
import checkin.TipManager
import checkout.AppliedCoupon
import checkout.CheckoutAward
import checkout.CheckoutPaymentInfo
import com.dorvono.peppersdk.model.order.OrderTotals
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifierOption
import com.dorvono.peppersdk.model.order.PaymentType
import com.dorvono.peppersdk.model.users.Tip
import kotlin.math.max

class OrderSummaryBuilder(
	val storageHelper: UserPrefsStore,
	val configDataManager: TenantConfig,
	val resourceManager: ResourceManager,
) {
	/** The bill's totals for [selection]; same as [computeTotals], under the name the bill mappers use. */
	fun buildTotals(
		order: OrderV4,
		selection: Payment?,
		tip: Tip?,
		giftCardData: GiftCardDataResponse?,
		awards: CheckoutAward?,
		tipManager: TipManager?,
	): CheckoutTotals = computeTotals(order, selection, tip, giftCardData, awards, tipManager)

	/**
	 * A split applies only when both a selection and the order's split totals exist; otherwise
	 * every figure comes from the order totals and the amount is the whole balance. The order's
	 * totals must not be null, or the `!!` throws.
	 */
	fun computeTotals(
		order: OrderV4,
		selection: Payment?,
		tip: Tip?,
		giftCardData: GiftCardDataResponse?,
		awards: CheckoutAward?,
		tipManager: TipManager?,
	): CheckoutTotals {
		val orderTotals = order.getTotals()!!
		val splitTotals = order.getSplitTotals()
		val hasSplit = selection != null && splitTotals != null

		val balance = orderTotals.getBalance()
		val giftCardBalance = giftCardData?.getBalance()
		val discountIncrement = awards?.totalValue ?: 0.0
		val isItemIds = selection is ItemIdSelection

		val subtotal = when {
			!hasSplit -> orderTotals.getSubtotal()
			selection is ItemIdSelection -> splitTotals?.getSubtotal() ?: 0.0
			// Share split: the balance is divided into `second` parts and `first` of them are
			// taken, so a balance of 90.0 with the pair (1, 3) gives 30.0.
			selection is IntPair -> AppUtils.roundToTwoDecimals(
				balance / selection.second.toDouble() * selection.first.toDouble()
			)
			selection is AmountValue -> selection.value
			selection == null -> 0.0
			else -> throw NoWhenBranchMatchedException()
		}

		// The awards' value is added to the chosen base. Share and amount splits have no base, so
		// their discount is the awards' value alone.
		val discounts = when {
			isItemIds && hasSplit -> splitTotals?.getDiscounts() ?: 0.0
			hasSplit -> null
			else -> orderTotals.getDiscounts()
		}.let { if (it != null) it + discountIncrement else discountIncrement }

		val charges = when {
			isItemIds && hasSplit -> splitTotals!!.getCharges()
			hasSplit -> null
			else -> orderTotals.getCharges()
		}

		// Only taxes not already included in prices are kept. Share and amount splits carry no
		// charges or taxes.
		val taxes = when {
			isItemIds && hasSplit -> splitTotals!!.getTaxes()?.filter { !it.getInclusive() }
			hasSplit -> null
			else -> AppUtils.nullIfEmpty(orderTotals.getTaxes().filter { !it.getInclusive() })
		}

		// Earlier payments are reported only when the bill is split.
		val previousPayments = when {
			hasSplit -> orderTotals.getPreviousPayments()
			else -> null
		}

		val totalAmount: Double = if (hasSplit) {
			var want: Double
			if (isItemIds) {
				// Every non-voided item is expanded into one id per unit of quantity. Then one
				// occurrence is removed for each item id on an earlier payment, so `won` holds the
				// units still unpaid. Example: A×2 and B×1, with A already paid, leaves [A, B].
				val selectedIds = (selection as ItemIdSelection).itemIds
				val items = withoutVoided(order.getOrderItems())
				val allItemIds = ArrayList<String?>()
				items.map {
					it.getId() to it.getQuantity()
				}.forEach { (id, qty) ->
					allItemIds.addAll(ArrayList<String?>(qty).apply {
						repeat(qty) { add(id) }
					})
				}
				val paidIds = order.getPayments()?.map { it.getItemIds() }
					?.flatMap { it ?: emptyList() }?.toCollection(ArrayList<String?>())
					?: ArrayList()
				val won = ArrayList<String>()
				for (id in allItemIds) {
					if (!paidIds.remove(id)) {
						// This throws if an unpaid unit has a null id.
						won.add(id!!)
					}
				}
				// If the selection covers exactly the unpaid units, it pays the whole balance;
				// otherwise the split total applies.
				want = if (AppUtils.haveSameElements(won, selectedIds)) {
					orderTotals.getBalance()
				} else {
					splitTotals?.getTotal() ?: 0.0
				}
			} else if (selection is IntPair || selection is AmountValue) {
				want = subtotal
			} else if (selection != null) {
				throw NoWhenBranchMatchedException()
			} else {
				want = 0.0
			}
			// A remainder under 0.1 is folded into this payment, so a balance of 30.05 against
			// 30.0 becomes 30.05. A wanted amount above the balance also drops to the balance,
			// because the difference is negative.
			if (orderTotals.getBalance() - want < 0.1) {
				want = orderTotals.getBalance()
			}
			want
		} else {
			orderTotals.getBalance()
		}

		// The awards' value is added back to the amount, and the result is never below zero.
		val beforeTip = max(discountIncrement + totalAmount, 0.0)

		// The tip is worked out on the amount before tip, and only when both a tip and a tip
		// manager are given.
		val tipApplied = if (tip != null && tipManager != null) {
			tipManager.calculateTip(tip.getAmount(), beforeTip, tip.getScheme())
		} else {
			0.0
		}

		val withTip = beforeTip + tipApplied

		val giftCardUsed: Double?
		val total: Double
		// Example: before tip 20, tip 3, card 25. If the card covers tips, it pays all 23 and 0 is
		// left to pay. If not, it pays 20 and the 3 tip stays payable.
		if (giftCardBalance != null && giftCardBalance > 0.0) {
			if (configDataManager.getCurrentSettings()?.getGiftCardSettings()?.getTippingIncluded() == true) {
				val remainder = max(withTip - giftCardBalance, 0.0)
				giftCardUsed = withTip - remainder
				total = remainder
			} else {
				val remainder = max(beforeTip - giftCardBalance, 0.0)
				giftCardUsed = beforeTip - remainder
				total = withTip - giftCardUsed
			}
		} else {
			giftCardUsed = null
			total = withTip
		}

		// Money fields are rounded to two decimals, except the last one: the unrounded balance
		// left after this payment.
		return CheckoutTotals(
			AppUtils.roundToTwoDecimals(subtotal),
			AppUtils.roundToTwoDecimals(discounts),
			charges?.let { AppUtils.roundToTwoDecimals(it) },
			taxes,
			previousPayments?.let { AppUtils.roundToTwoDecimals(it) },
			AppUtils.roundToTwoDecimals(tipApplied),
			giftCardUsed?.let { AppUtils.roundToTwoDecimals(it) },
			AppUtils.roundToTwoDecimals(beforeTip),
			AppUtils.roundToTwoDecimals(total),
			orderTotals.getBalance() - totalAmount,
		)
	}

	/**
	 * Rows come in this order: item lines, then tip, percent and quantity adjustments, then
	 * payment records. An item with a reference id and no parent collects the items that point to
	 * it as extra modifiers. Each child's count is divided by the parent's quantity using integer
	 * division, so a child of 4 under a parent of 2 shows 2. Items that have a parent are never
	 * listed on their own.
	 */
	fun buildLines(order: OrderV4): ArrayList<PaymentItem> {
		val items = withoutVoided(order.getOrderItems())
		val adjustments = order.getAdjustments()?.filter { !it.isVoided() }
		val payments = order.getPayments()?.filter { !it.isVoided() }
		val byUserId = order.getUsers()?.associateBy { it.getUserId() } ?: emptyMap()

		val result = ArrayList<PaymentItem>()
		val orderLines = ArrayList<PaymentItem>()

		for (item in items) {
			val parentKey = item.getReferenceId()
			val linkedParent = item.getParentReferenceId()
			if (!parentKey.isNullOrBlank() && linkedParent.isNullOrBlank()) {
				val children = items.filter { it.getParentReferenceId() == item.getReferenceId() }.map { child ->
					val line = toLineItem(this, child)
					line.copy(count = line.count / item.getQuantity())
				}
				val line = toLineItem(this, item)
				val mods = line.modifiers
				orderLines.add(line.copy(modifiers = if (mods != null) mods + children else children))
			} else if (linkedParent.isNullOrBlank()) {
				orderLines.add(toLineItem(this, item))
			}
		}
		result.addAll(orderLines)

		// Other adjustment types add no row. Percent and quantity rows hold value × quantity with
		// a count of 1.
		adjustments?.mapNotNullTo(result) { adj ->
			when (adj.getType()) {
				AdjustmentType.TIP -> PaymentItem(
					adj.getId(),
					adj.getDescription(),
					adj.getValue(),
					1,
					LineType.TIP,
					user = byUserId[adj.getUserId()],
				)

				AdjustmentType.PERCENT -> PaymentItem(
					adj.getId(),
					adj.getDescription(),
					adj.getValue() * adj.getQuantity(),
					1,
					LineType.ADJUSTMENT,
					awardId = adj.getAwardId(),
				)

				AdjustmentType.QUANTITY -> PaymentItem(
					adj.getId(),
					adj.getDescription(),
					adj.getValue() * adj.getQuantity(),
					1,
					LineType.ADJUSTMENT,
				)

				else -> null
			}
		}

		payments?.mapTo(result) { payment ->
			val payer = when (payment.getPaymentType()) {
				// A payer user is attached only for these four payment types.
				PaymentType.WON, PaymentType.DISCOUNT, PaymentType.INCREMENT, PaymentType.GIFT_CARD ->
					byUserId[payment.getUserId()]
				else -> null
			}
			// Tip adjustments linked to this payment by its id add (tax + value) × quantity each.
			// This sum is taken off the payment's absolute amount, and the result is negated, so a
			// 25 payment that holds a 5 tip shows as -20.
			val linkedTipAmount =
				adjustments?.filter { it.getType() == AdjustmentType.TIP && it.getPaymentId() == payment.getId() }
					?.sumOf { (it.getTax() + it.getValue()) * it.getQuantity() }
			// The label string is chosen by the payment type's position in its enum.
			val label = when (payment.getPaymentType()?.ordinal) {
				0 -> resourceManager.getString(2131887202)
				3 -> resourceManager.getString(2131887201)
				4 -> resourceManager.getString(2131887200)
				5 -> resourceManager.getString(2131887204)
				6 -> resourceManager.getString(2131887203)
				else -> resourceManager.getString(2131887205)
			}
			// The type label fills the "amount" placeholder of a resource template.
			PaymentItem(
				payment.getId(),
				resourceManager.getString(
					2131887193,
					Placeholder("amount", label)
				),
				-(kotlin.math.abs(payment.getAmount()) - (linkedTipAmount ?: 0.0)),
				1,
				LineType.PAYMENT_RECORD,
				user = payer,
			)
		}

		return result
	}

	/**
	 * The checkout lines of a bill: subtotal, discounts, charges, coupon, taxes not included in
	 * the prices, earlier payments, tip, gift card, then the amount to pay. Only the last line is
	 * marked important. Zero or missing amounts add no line.
	 */
	fun buildSummary(
		order: OrderV4,
		selection: Payment?,
		tip: Tip?,
		giftCardData: GiftCardDataResponse?,
		coupon: AppliedCoupon?,
		config: TenantConfig,
	): ArrayList<CheckoutPaymentInfo> {
		// A new TipManager is built on each call, and no awards are passed, so no discount
		// increment applies.
		val totals = computeTotals(order, selection, tip, giftCardData, null, TipManager(storageHelper, config))
		val lines = arrayListOf<CheckoutPaymentInfo>()
		lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.receipt_subtotal_title), totals.cost, false))
		totals.discounts?.takeIf { it != 0.0 }?.let {
			lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.order_detail_discounts), -kotlin.math.abs(it), false))
		}
		totals.charges?.takeIf { it != 0.0 }?.let {
			lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.order_detail_charges), it, false))
		}
		coupon?.let { lines.add(CheckoutPaymentInfo(it.name, it.amount, false)) }
		// Only TaxPart entries become rows.
		totals.taxToAdd?.filterIsInstance<OrderTotals.TaxPart>()?.forEach {
			lines.add(CheckoutPaymentInfo(it.getName(), it.getAmount(), false))
		}
		totals.payments?.takeIf { it != 0.0 }?.let {
			lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.bill_paid), -kotlin.math.abs(it), false))
		}
		if (totals.tip > 0) {
			lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.receipt_tip_title), totals.tip, false))
		}
		totals.giftCardPayment?.takeIf { it > 0 }?.let {
			lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.receipt_gift_card_title), -it, false))
		}
		lines.add(CheckoutPaymentInfo(resourceManager.getString(R.string.receipt_total_title), totals.toPay, true))
		return lines
	}

	/**
	 * True when the user id from the stored preferences is judged the order's owner.
	 */
	fun isEligible(order: OrderV4): Boolean =
		DialogFactory.isOrderOwner(order, storageHelper.userId)

	companion object {
		fun withoutVoided(items: List<OrderV4Item>?): List<OrderV4Item> =
			items?.filterNot { it.isVoided() } ?: emptyList()

		// Modifier options from all modifiers are flattened and grouped by option id. Each group
		// yields a count and one option. The option becomes a row priced at tax plus price, with a
		// count of the option's quantity times the group count. For example, one option appearing
		// twice with quantity 1 gives count 2.
		fun toLineItem(
			builder: OrderSummaryBuilder,
			item: OrderV4Item,
		): PaymentItem {
			val modifiers = item.getModifiers()?.mapNotNull { it.getOptions() }
				?.flatten()?.filterIsInstance<OrderV4ItemModifierOption>()
				?.let { opts -> AppUtils.groupByWithCount(opts) { it.getId() } }
				?.map { (count, opt) ->
					PaymentItem("", opt.getName(), opt.getTax() + opt.getPrice(), opt.getQuantity() * count, LineType.ITEM)
				}
			return PaymentItem(
				item.getId(), item.getProductName(), item.getPrice(), item.getQuantity(), LineType.ITEM,
				modifiers = modifiers,
			)
		}
	}
}
