// Stand-in for the app's REST backend (which can't be had here): baskets priced from the menu,
// orders and tabs (create, open, join by PIN or table/check, add items, claims, checkout, pay,
// close), operations for polling, and gift cards.
package stubs

import com.dorvono.peppersdk.model.common.ItemsListResponse
import com.dorvono.peppersdk.model.common.OperationResult
import com.dorvono.peppersdk.model.order.AddItemsToOrderRequestBody
import com.dorvono.peppersdk.model.order.ClaimItemsRequest
import com.dorvono.peppersdk.model.order.CreateOrderOC2Request
import com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo
import com.dorvono.peppersdk.model.order.GiftCardDataResponse
import com.dorvono.peppersdk.model.order.JoinOrderRequest
import com.dorvono.peppersdk.model.order.OpenTabRequest
import com.dorvono.peppersdk.model.order.OrderCalculationRequest
import com.dorvono.peppersdk.model.order.OrderTimeSlot
import com.dorvono.peppersdk.model.order.OrderTotals
import com.dorvono.peppersdk.model.order.OrderUser
import com.dorvono.peppersdk.model.order.OrderV4
import com.dorvono.peppersdk.model.order.OrderV4Adjustment
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.order.OrderV4ItemModifier
import com.dorvono.peppersdk.model.order.OrderV4Payment
import com.dorvono.peppersdk.model.order.PayForOrderRequest
import com.dorvono.peppersdk.model.order.SplitTotals
import com.dorvono.peppersdk.model.order.UpdateOrderRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import com.google.gson.reflect.TypeToken
import types.AdjustmentType
import types.OrderScenario
import java.util.Date

internal fun StandInBackend.orderRoutes() = listOf(
    route("POST", "baskets") { basket() },
    route("POST", "orders") { if (json().let { it.has("items") || it.has("payments") || it.has("isOpen") }) createOrder() else openTab() },
    route("POST", "orders/users") { replay() ?: joinOrder() },
    // PaymentApi.pay: the balance of the caller's open tab, charged to their saved card
    route("POST", "cards/{id}/pay") { payWithCard() },
    route("GET", "orders") {
        val me = user()
        val open = q("isOpen")?.toBoolean()
        val scenarios = q("scenario")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() && it != "null" }?.toSet()
        val list = state.orders.values.filter { o ->
            o.users.any { it.userId == me.id } && (open == null || o.isOpen == open) &&
                (scenarios.isNullOrEmpty() || o.scenario in scenarios) && (q("locationId") == null || o.locationId == q("locationId"))
        }.sortedByDescending { it.id.toLongOrNull() ?: 0 }.take(q("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: Int.MAX_VALUE)
        ok(ItemsListResponse(list.map { orderModel(it) }))
    },
    // an open bill lists the awards its reader may redeem on it, as a priced basket does
    route("GET", "orders/{orderId}") { order(seeing = true).let { o -> ok(orderModel(o, offers = if (o.isOpen) offers(userOrNull(), o) else emptyList())) } },
    route("DELETE", "orders/{orderId}/users") {
        val o = order()
        o.member(user().id)!!.hasLeft = true
        operation(o.id)
    },
    route("POST", "orders/{orderId}/items") { replay() ?: addItems() },
    route("POST", "orders/{orderId}/checkout") { checkoutInfo() },
    route("PUT", "orders/{orderId}") {
        if (json().has("payments")) replay() ?: pay() else {
            val o = order()
            val open = body(UpdateOrderRequest::class.java).bool("isOpen") ?: fail(400, "IS_OPEN_REQUIRED")
            if (open && !o.isOpen && o.items.isNotEmpty() && totals(o).balance <= 0.0) fail(409, "ORDER_ALREADY_PAID", "A paid order can't be reopened")
            o.isOpen = open
            operation(o.id)
        }
    },
    route("PUT", "orders/{orderId}/users/claims") { claim() },
    route("GET", "giftcards/{id}") {
        val card = state.giftCards[p("id")] ?: fail(404, "GIFT_CARD_NOT_FOUND", "No gift card ${p("id")}")
        ok(GiftCardDataResponse(card.number, money(card.balance)))
    },
    route("GET", "operations/{id}") { ok(shaped(state.operations[p("id")] ?: fail(404, "OPERATION_NOT_FOUND"), OperationResult::class.java)) },
)

// ---- pricing ----

private fun findProduct(menu: JsonObject, productId: String?): Pair<JsonObject, JsonObject>? =
    menu.arr("categories").objects().firstNotNullOfOrNull { c -> c.arr("products").objects().firstOrNull { it.str("id") == productId }?.let { c to it } }

/** An ordered item priced from the menu: the product's price plus its chosen options and bundle products. */
fun State.priceItem(menu: JsonObject, item: JsonObject): ItemRec {
    val (category, product) = findProduct(menu, item.str("productId"))
        ?: fail(400, "PRODUCT_NOT_FOUND", "No product ${item.str("productId")} on this menu")
    if (product.bool("isAvailable") == false || product.bool("available") == false || category.bool("isAvailable") == false)
        fail(409, "PRODUCT_UNAVAILABLE", "${product.str("title")} is not available")
    val quantity = item.int("quantity") ?: 1
    if (quantity < 1) fail(400, "INVALID_QUANTITY")
    val defs = (product.arr("modifiers")?.map { it.asString } ?: emptyList()).map { id ->
        (menu.arr("modifiers").objects() + category.arr("modifiers").objects()).firstOrNull { it.str("id") == id }
            ?: fail(500, "MENU_BROKEN", "Modifier $id missing")
    }
    var unit = product.dbl("price") ?: 0.0
    val modifiers = JsonArray()
    for (m in item.arr("modifiers").objects()) {
        val groups = if (m.str("id").isNullOrEmpty()) defs else listOf(defs.firstOrNull { it.str("id") == m.str("id") }
            ?: fail(400, "MODIFIER_NOT_FOUND", "${product.str("title")} has no modifier ${m.str("id")}"))
        val options = m.arr("options").objects().map { o ->
            val def = groups.firstNotNullOfOrNull { g -> g.arr("options").objects().firstOrNull { it.str("id") == o.str("id") } }
                ?: fail(400, "MODIFIER_NOT_FOUND", "No option ${o.str("id")}")
            unit += def.dbl("price") ?: 0.0
            jsonOf("id" to def.str("id"), "title" to def.str("title"), "name" to def.str("title"), "price" to (def.dbl("price") ?: 0.0),
                "quantity" to 1)
        }
        val max = groups.singleOrNull()?.int("maxSelect") ?: 0
        if (max > 0 && options.size > max) fail(400, "TOO_MANY_OPTIONS", "At most $max options for ${groups[0].str("title")}")
        val products = m.arr("products").objects().map { o ->
            val def = groups.firstNotNullOfOrNull { g -> g.arr("products").objects().firstOrNull { it.str("id") == o.str("id") } }
                ?: fail(400, "MODIFIER_NOT_FOUND", "No bundle product ${o.str("id")}")
            val n = o.int("quantity") ?: 1
            unit += (def.dbl("price") ?: 0.0) * n
            jsonOf("id" to def.str("id"), "title" to def.str("title"), "price" to (def.dbl("price") ?: 0.0), "quantity" to n,
                "categoryId" to def.str("categoryId"))
        }
        modifiers.add(jsonOf("id" to m.str("id"), "title" to (groups.singleOrNull()?.str("title") ?: m.str("title")),
            "options" to options.takeIf { it.isNotEmpty() }, "products" to products.takeIf { it.isNotEmpty() }))
    }
    return ItemRec(nextNumber().toString(), category.str("id"), product.str("id")!!, product.str("title"), product.str("imageUrl"),
        modifiers, product.dbl("price") ?: 0.0, money(unit), quantity, item.str("referenceId"), item.str("parentReferenceId"),
        product.int("prepTimeMins"))
}

class Totals(val cost: Double, val discounts: Double, val charges: Double, val tips: Double, val paid: Double, val tax: Double) {
    val splittable get() = money(cost - discounts + charges)
    val total get() = money(splittable + tips)
    val balance get() = money(maxOf(0.0, total - paid))
}

/**
 * Totals of an order with [extra] adjustments; over [onlyItems] (an item's id once for each of its units) only
 * those units (and only the extra adjustments) count.
 */
fun Call.totals(o: OrderRec, extra: List<AdjRec> = emptyList(), onlyItems: List<String>? = null): Totals {
    val items = o.items.filter { !it.voided && (onlyItems == null || it.id in onlyItems) }
    val adjs = (if (onlyItems == null) o.adjustments else emptyList()) + extra
    val cost = money(items.sumOf { i -> if (onlyItems == null) i.total else i.unitPrice * minOf(i.quantity, onlyItems.count { it == i.id }) })
    val discounts = money(minOf(cost, adjs.filter { it.type == "DISCOUNT" }.sumOf { it.value }))
    val paid = o.payments.filter { onlyItems == null || (it.itemIds.isNotEmpty() && onlyItems.containsAll(it.itemIds)) }.sumOf { it.amount }
    val rate = state.tenant.dbl("taxRate") ?: 0.0
    val net = cost - discounts
    return Totals(cost, discounts, money(adjs.filter { it.type == "CHARGE" }.sumOf { it.value }),
        money(adjs.filter { it.type == "TIP" }.sumOf { it.value }), money(paid), money(net - net / (1 + rate)))
}

/** An award the user holds, applied as a discount: [units] redemption units, worth the award's discount each. */
fun Call.awardAdjustment(user: UserRec?, awardId: String, units: Int, cost: Double, commit: Boolean): AdjRec {
    val me = user ?: fail(401, "UNAUTHORIZED", "Sign in to use awards")
    val award = me.awards.firstOrNull { it.str("_id") == awardId } ?: fail(404, "AWARD_NOT_FOUND", "No award $awardId")
    if (units < 1) fail(400, "INVALID_QUANTITY")
    val redemption = maxOf(award.obj("points")?.int("redemption") ?: 1, 1)
    // the platform's code for an award no longer available, naming the award, as the app reads it
    if (state.available(award) < units * redemption) throw ApiError(409, "E-ORD-0394", "Not enough on ${award.str("title")}",
        mapOf("award" to mapOf("id" to awardId, "title" to award.str("title"))))
    val discount = award.obj("discount")
    val each = when {
        award.str("template") == "PSEUDO_CURRENCY" -> 1.0 / (award.dbl("maximumPointCashValue") ?: 1.0)
        discount?.str("type") == "PERCENT" -> cost * (discount.dbl("value") ?: 0.0) / 100
        else -> discount?.dbl("value") ?: 0.0
    }
    if (commit) {
        state.setAvailable(award, state.available(award) - units * redemption)
        record(me, if (award.str("template") == "PSEUDO_CURRENCY") "LOYALTY_BURNED" else "REWARD_REDEEMED",
            mapOf("awardId" to awardId, "points" to units * redemption))
    }
    return AdjRec(state.nextId("adj"), "DISCOUNT", awardId, award.str("title"), me.id, units, money(minOf(each * units, cost)))
}

/** Adjustments a client may ask for: awards it holds and tips. Other kinds are the backend's to set. */
fun Call.requestAdjustments(list: JsonArray?, user: UserRec?, cost: Double, commit: Boolean): List<AdjRec> {
    val awards = list.objects().mapNotNull { it.str("awardId") }
    if (awards.size != awards.toSet().size) fail(400, "DUPLICATE_AWARD", "An award may be applied once per request")
    return list.objects().mapNotNull { a ->
        val award = a.str("awardId")
        when {
            award != null -> awardAdjustment(user, award, a.int("quantity") ?: 1, cost, commit)
            a.str("type") == "TIP" -> AdjRec(state.nextId("adj"), "TIP", null, "Tip", user?.id, 1,
                money(a.dbl("value")?.takeIf { it >= 0 } ?: fail(400, "INVALID_TIP")))
            else -> null
        }
    }
}

// ---- the OrderV4 view ----

fun Call.orderModel(o: OrderRec, extra: List<AdjRec> = emptyList(), onlyItems: List<String>? = null, splits: Int? = null,
                    offers: List<OrderV4Adjustment> = emptyList()): OrderV4 {
    val t = totals(o, extra, onlyItems)
    val taxes = listOf(OrderTotals.TaxPart(state.settings.obj("region")?.str("taxLabel") ?: "VAT", t.tax, true))
    val modifierList = object : TypeToken<List<OrderV4ItemModifier>>() {}.type
    val users = o.users.map { u ->
        val rec = state.users[u.userId]
        OrderUser(u.recordId, u.userId, o.id.toIntOrNull() ?: 0, u.isPrimary, u.hasLeft, rec?.firstName, rec?.lastName,
            o.items.filter { u.userId in it.userIds }.map { it.id })
    }
    val items = o.items.map { i ->
        OrderV4Item(i.id, i.categoryId, i.imageUrl, i.productId, i.name, gson.fromJson<List<OrderV4ItemModifier>>(i.modifiers, modifierList),
            i.basePrice, i.quantity, i.referenceId, i.parentReferenceId, i.prepMins, i.userIds.toList(), i.voided)
    }
    // an adjustment describes itself (the bill's lines show a tip or a discount by its description)
    val adjustments = ((if (onlyItems == null) o.adjustments else emptyList()) + extra).map { a ->
        OrderV4Adjustment(a.id, AdjustmentType.valueOf(a.type), a.awardId, a.title, a.title, a.userId, a.paymentId, a.quantity, a.value,
            0.0, 0.0, 0.0, false, false, false)
    } + offers
    // a gift card payment echoes its card's number in its auth block
    val payments = o.payments.map { p ->
        OrderV4Payment(p.id, p.type, p.amount, p.userId, p.itemIds, false, false).let { m ->
            val card = p.giftCardNumber ?: return@let m
            val json = gson.toJsonTree(m).asJsonObject
            json.add("auth", JsonObject().apply { addProperty("giftCardNumber", card) })
            gson.fromJson(json, OrderV4Payment::class.java)
        }
    }
    // discounts go out negative, as the platform sends them and the app adds an award's negative value to them
    val totals = OrderTotals(t.cost, -t.discounts, t.charges, t.total, t.balance, t.splittable, taxes, t.tips, t.paid)
    val split = (splits ?: o.splitNumber)?.takeIf { it > 0 }?.let { n ->
        SplitTotals(money(t.cost / n), money(-t.discounts / n), money(t.charges / n),
            listOf(OrderTotals.TaxPart(taxes[0].name, money(t.tax / n), true)), money(t.splittable / n), o.paidCovers)
    }
    return OrderV4(o.id.takeIf { it.isNotEmpty() }, o.primaryUserId, o.locationId, o.deliveryLocation,
        OrderScenario.values().firstOrNull { it.name == o.scenario }, o.isOpen, o.pin, null, null, users, items, adjustments, o.createdAt,
        payments, totals, null, o.pendingOrderId, o.slotStart?.let { OrderTimeSlot(it, o.slotEnd) }, splits ?: o.splitNumber, split,
        o.items.mapNotNull { it.prepMins }.maxOrNull(), o.checkId, state.settings.obj("region")?.str("currencyCode"))
}

// ---- baskets and orders ----

private fun Call.location(id: String?) = state.location(id ?: fail(400, "LOCATION_REQUIRED")) ?: fail(404, "LOCATION_NOT_FOUND", "No location $id")

private fun Call.basket(): MockResponse {
    checkTenant()
    val me = userOrNull()
    val b = body(OrderCalculationRequest::class.java)
    val loc = location(q("locationId"))
    val scenario = b.str("scenario") ?: "PREORDER"
    val menu = state.menuFor(loc, scenario)
    val o = OrderRec("", loc.str("_id")!!, scenario).apply {
        deliveryLocation = b.str("deliveryLocation"); pendingOrderId = b.str("pendingOrderId")
        slotStart = parseDate(b.obj("timeSlot")?.str("start")); slotEnd = parseDate(b.obj("timeSlot")?.str("end"))
        isOpen = false
    }
    b.arr("items").objects().forEach { o.items += state.priceItem(menu, it) }
    o.adjustments += requestAdjustments(b.arr("adjustments"), me, totals(o).cost, commit = false)
    return ok(orderModel(o, offers = offers(me, o)))
}

/**
 * The awards [me] may redeem on [o], listed with its adjustments, a unit each: backend-made (automatic),
 * worth a negative amount and left out of the totals, as the app takes off the one it picks.
 */
private fun Call.offers(me: UserRec?, o: OrderRec): List<OrderV4Adjustment> =
    me?.awards?.filter { a -> state.available(a) >= maxOf(a.obj("points")?.int("redemption") ?: 1, 1) }?.map { a ->
        val one = awardAdjustment(me, a.str("_id")!!, 1, totals(o).cost, commit = false)
        OrderV4Adjustment("offer-${one.awardId}", AdjustmentType.DISCOUNT, one.awardId, one.title, a.str("description"), me.id, null, 1,
            -one.value, 0.0, 0.0, 0.0, true, false, false)
    }.orEmpty()

private fun Call.newOrder(loc: JsonObject, scenario: String, me: UserRec): OrderRec =
    OrderRec(state.nextNumber().toString(), loc.str("_id")!!, scenario).apply {
        primaryUserId = me.id
        users += OrderUserRec(state.nextId("orderuser"), me.id, true)
    }

private fun Call.openTab(): MockResponse {
    val me = user()
    val b = body(OpenTabRequest::class.java)
    val loc = location(b.str("locationId"))
    if (loc.obj("services")?.bool("tab") != true) fail(409, "TABS_DISABLED", "No tabs at ${loc.str("title")}")
    if (state.orders.values.any { it.isOpen && it.scenario == "TAB" && it.primaryUserId == me.id && it.locationId == loc.str("_id") })
        fail(409, "TAB_ALREADY_OPEN", "You already have an open tab here")
    val o = newOrder(loc, b.str("scenario") ?: "TAB", me).apply {
        deliveryLocation = b.str("deliveryLocation")
        do pin = state.code(4) while (state.orders.values.any { it.isOpen && it.pin == pin })
    }
    state.orders[o.id] = o
    record(me, "ORDER_CREATED", mapOf("orderId" to o.id, "scenario" to o.scenario), o.locationId)
    return operation(o.id)
}

private fun Call.createOrder(): MockResponse {
    replay()?.let { return it }
    val me = user()
    val b = body(CreateOrderOC2Request::class.java)
    val loc = location(b.str("locationId"))
    val scenario = b.str("scenario") ?: "PREORDER"
    if (scenario == "ORDER_TO_TABLE" && b.str("deliveryLocation").isNullOrBlank()) fail(400, "TABLE_REQUIRED", "A table number is required")
    val menu = state.menuFor(loc, scenario)
    val o = newOrder(loc, scenario, me).apply {
        deliveryLocation = b.str("deliveryLocation"); note = b.str("note"); pendingOrderId = b.str("pendingOrderId")
        // the check a placed order is sent to the venue under: its number
        checkId = id
        slotStart = parseDate(b.obj("timeSlot")?.str("start")); slotEnd = parseDate(b.obj("timeSlot")?.str("end"))
    }
    b.arr("items").objects().forEach { o.items += state.priceItem(menu, it) }
    if (o.items.isEmpty()) fail(400, "NO_ITEMS", "The order has no items")
    o.slotStart?.let { start ->
        val capacity = loc.obj("timeSlots")?.int("capacity") ?: Int.MAX_VALUE
        if (state.orders.values.count { it.locationId == o.locationId && it.slotStart == start } >= capacity)
            fail(409, "TIMESLOT_UNAVAILABLE", "That time slot is full")
    }
    // an award that can't be redeemed fails the order's operation, which names it
    o.adjustments += try { requestAdjustments(b.arr("adjustments"), me, totals(o).cost, commit = false) }
        catch (e: ApiError) { if (e.data == null) throw e else return operation(null, e.code to e.message.orEmpty(), e.data) }
    paymentError(o, b.arr("payments"), me)?.let { return operation(null, it) }
    authentication(b.arr("payments"), me)?.let { return operation(null, "E-ORD-0354" to "Your card asks for authentication", it) }
    o.adjustments.replaceAll { a -> a.awardId?.let { awardAdjustment(me, it, a.quantity, totals(o).cost, commit = true) } ?: a }
    state.orders[o.id] = o
    record(me, "ORDER_CREATED", mapOf("orderId" to o.id, "scenario" to scenario), o.locationId)
    charge(o, b.arr("payments"), me)
    return operation(o.id)
}

private fun Call.joinOrder(): MockResponse {
    val me = user()
    val b = body(JoinOrderRequest::class.java)
    val o = b.str("pin")?.let { pin ->
        state.orders.values.firstOrNull { it.isOpen && it.pin == pin && (b.str("locationId") == null || it.locationId == b.str("locationId")) }
            ?: fail(404, "ORDER_NOT_FOUND", "No open order with PIN $pin")
    } ?: run {
        val loc = location(b.str("locationId"))
        val checkId = b.str("checkId")
        val table = b.str("deliveryLocation")
        if (checkId == null && table == null) fail(400, "TABLE_REQUIRED", "A PIN, table or check number is required")
        state.orders.values.firstOrNull { o ->
            o.isOpen && o.locationId == loc.str("_id") && (if (checkId != null) o.checkId == checkId else o.deliveryLocation == table)
        } ?: if (b.bool("createIfNotFound") == true) newOrder(loc, "TABLE", me).apply {
            deliveryLocation = table; this.checkId = checkId ?: state.nextNumber().toString()
            state.orders[id] = this
        } else fail(404, "E-ORD-0317", "No open check at ${table ?: checkId}")
    }
    if (o.member(me.id) == null) {
        o.users.removeIf { it.userId == me.id }
        o.users += OrderUserRec(state.nextId("orderuser"), me.id, o.users.none { it.isPrimary })
        if (o.primaryUserId == null) o.primaryUserId = me.id
        record(me, "ORDER_USER_JOINED", mapOf("orderId" to o.id), o.locationId)
    }
    return operation(o.id)
}

/** The order of the path; the caller must be in it ([seeing]: or have been). */
private fun Call.order(seeing: Boolean = false): OrderRec {
    val me = user()
    val o = state.orders[p("orderId")] ?: fail(404, "ORDER_NOT_FOUND", "No order ${p("orderId")}")
    if (o.member(me.id) == null && !(seeing && o.users.any { it.userId == me.id })) fail(403, "NOT_IN_ORDER", "You are not in this order")
    return o
}

private fun Call.addItems(): MockResponse {
    val o = order()
    if (!o.isOpen) fail(409, "ORDER_CLOSED", "The order is closed")
    val b = body(AddItemsToOrderRequestBody::class.java)
    val menu = state.menuFor(location(o.locationId), o.scenario)
    val items = b.arr("items").objects().map { state.priceItem(menu, it) }
    if (items.isEmpty()) fail(400, "NO_ITEMS")
    o.items += items
    b.str("note")?.let { o.note = it }
    return operation(o.id)
}

private fun Call.checkoutInfo(): MockResponse {
    val me = user()
    val o = order()
    val b = body(GetOrderCheckoutInfo::class.java)
    val only = b.arr("itemIds")?.map { it.asString }?.takeIf { it.isNotEmpty() }
    only?.forEach { id -> o.items.firstOrNull { it.id == id } ?: fail(404, "ITEM_NOT_FOUND", "No item $id") }
    // the awards asked for are checked, not priced in: the app adds a picked award's value to the order's
    // totals itself (OrderSummaryBuilder.computeTotals), and the payment applies it
    requestAdjustments(b.arr("adjustments"), me, totals(o, onlyItems = only).cost, commit = false)
    return ok(orderModel(o, onlyItems = only, splits = b.int("splits"), offers = offers(me, o)))
}

/**
 * Claims are the caller's whole set: an item's id listed once for each of its units claimed, the units listed
 * become theirs (a unit is its item's user id at the unit's place), their others are released.
 */
private fun Call.claim(): MockResponse {
    val me = user()
    val o = order()
    val ids = body(ClaimItemsRequest::class.java).arr("itemIds")?.map { it.asString } ?: emptyList()
    val items = ids.toSet().map { id -> o.items.firstOrNull { it.id == id } ?: fail(404, "ITEM_NOT_FOUND", "No item $id") }
    if (items.any { i -> i.userIds.count { it != me.id } + ids.count { it == i.id } > i.quantity })
        throw ApiError(409, "ITEMS_ALREADY_CLAIMED", "Some items are claimed by someone else", orderModel(o))
    o.items.forEach { i -> i.userIds.removeAll { it == me.id } }
    ids.forEach { id -> items.first { it.id == id }.userIds += me.id }
    return ok(orderModel(o))
}

// ---- payments ----

/** Why the payments can't be taken (code to message), or null when they can. */
private fun Call.paymentError(o: OrderRec, payments: JsonArray?, payer: UserRec): Pair<String, String>? {
    var sum = 0.0
    for (p in payments.objects()) {
        val amount = p.dbl("amount") ?: 0.0
        // an order to a table is sent unpriced, with nothing to pay yet: it is paid at the table, on its bill
        if (amount == 0.0 && o.scenario == "ORDER_TO_TABLE") continue
        if (amount <= 0) return "INVALID_AMOUNT" to "Payment amounts must be positive"
        sum += amount
        when (p.str("type")) {
            "CARD_ON_FILE" -> if (payer.card == null) return "NO_CARD_ON_FILE" to "Add a card first"
            "GOOGLEPAY" -> if (p.obj("auth")?.str("nonce").isNullOrBlank()) return "PAYMENT_DECLINED" to "Google Pay token missing"
            "GIFT_CARD" -> {
                val card = state.giftCards[p.obj("auth")?.str("giftCardNumber")] ?: return "GIFT_CARD_NOT_FOUND" to "Unknown gift card"
                if (card.balance + 0.001 < amount) return "GIFT_CARD_INSUFFICIENT_BALANCE" to "The gift card holds ${money(card.balance)}"
            }
            else -> return "UNSUPPORTED_PAYMENT_TYPE" to "Payment type ${p.str("type")} is not taken"
        }
    }
    if (sum > totals(o).balance + 0.001) return "OVERPAYMENT" to "Payments exceed the balance of ${totals(o).balance}"
    return null
}

/**
 * A payment whose card asks for 3-D Secure (Stripe says so of its payment method: the payment's nonce, or the saved card's) and
 * that no authenticated PaymentIntent backs yet (threeDSecureData's reference): the error data that
 * hands the app Stripe's PaymentIntent to authenticate, or null when every payment can be taken.
 */
private fun authentication(payments: JsonArray?, payer: UserRec): Any? = payments.objects().firstNotNullOfOrNull { p ->
    // a saved card pays with the payment method stored with it; its nonce, when sent, is the 3-D Secure reference
    val method = if (p.str("type") == "CARD_ON_FILE") payer.card?.let { gson.toJsonTree(it).asJsonObject.str("gatewayId") } else p.obj("auth")?.str("nonce")
    val reference = p.obj("auth")?.obj("threeDSecureData")?.obj("result")?.let { it.str("reference") ?: it.str("paymentMethodId") }
    if (!StandInStripe.requiresAuthentication(method) || StandInStripe.succeeded(reference)) null
    else mapOf("stripe" to mapOf("paymentIntentClientSecret" to StandInStripe.authenticate(method!!)))
}

/** Takes checked payments; the order is paid and closed once its balance is settled. Payers earn points. */
private fun Call.charge(o: OrderRec, payments: JsonArray?, payer: UserRec) {
    for (p in payments.objects()) {
        val amount = money(p.dbl("amount")!!)
        if (amount == 0.0 && o.scenario == "ORDER_TO_TABLE") continue
        if (p.str("type") == "GIFT_CARD") state.giftCards.getValue(p.obj("auth")!!.str("giftCardNumber")!!).let { it.balance = money(it.balance - amount) }
        val splits = p.int("splits")
        val pay = PayRec(state.nextId("payment"), p.str("type")!!, amount, payer.id, p.arr("itemIds")?.map { it.asString } ?: emptyList(), splits,
            p.obj("auth")?.str("giftCardNumber").takeIf { p.str("type") == "GIFT_CARD" })
        o.payments += pay
        if (splits != null && splits > 0) { o.splitNumber = splits; o.paidCovers++ }
        o.adjustments.filter { it.type == "TIP" && it.userId == payer.id && it.paymentId == null }.forEach { it.paymentId = pay.id }
        record(payer, "ORDER_USER_BILLED", mapOf("orderId" to o.id, "amount" to amount, "type" to pay.type) + paidOrder(o, amount, amount), o.locationId)
        val earned = (amount * (state.tenant.dbl("pointsPerCurrencyUnit") ?: 0.0)).toInt()
        pointsAward(payer)?.takeIf { earned > 0 }?.let {
            state.setAvailable(it, state.available(it) + earned)
            record(payer, "LOYALTY_EARNED", mapOf("orderId" to o.id, "points" to earned), o.locationId)
        }
    }
    if (totals(o).balance <= 0.0 && o.items.isNotEmpty()) {
        o.isOpen = false
        state.users[o.primaryUserId]?.let { record(it, "ORDER_COMPLETED", mapOf("orderId" to o.id, "total" to totals(o).total) + paidOrder(o, totals(o).total, totals(o).paid), o.locationId) }
        // An order's discount has its own entry, naming the order by its number
        state.users[o.primaryUserId]?.takeIf { totals(o).discounts > 0 }
            ?.let { record(it, "SIMPLE_DISCOUNT", mapOf("order" to mapOf("id" to (o.id.toLongOrNull() ?: o.id)), "amount" to totals(o).discounts), o.locationId) }
    }
}

/**
 * An order's payment as the history reads it: the order, the [value] in the tenant's currency, the
 * [payments] taken, and the line that the entry's detail shows.
 */
private fun Call.paidOrder(o: OrderRec, value: Double, payments: Double): Map<String, Any?> {
    val region = state.settings.obj("region")
    return mapOf("order" to mapOf("id" to o.id), "value" to mapOf("amount" to value, "currency" to region?.str("currencyCode")),
        "totals" to mapOf("payments" to payments),
        "description" to "Order ${o.checkId ?: o.id} at ${state.location(o.locationId)?.str("title")}: ${region?.str("currencySymbol")}${"%.2f".format(java.util.Locale.ROOT, value)}")
}

private fun Call.pay(): MockResponse {
    val me = user()
    val o = order()
    if (totals(o).balance <= 0.0) fail(409, "ORDER_ALREADY_PAID", "Nothing left to pay")
    val b = body(PayForOrderRequest::class.java)
    val adjustments = requestAdjustments(b.arr("adjustments"), me, totals(o).cost, commit = false)
    val after = OrderRec(o.id, o.locationId, o.scenario).also { it.items += o.items; it.adjustments += o.adjustments + adjustments; it.payments += o.payments }
    paymentError(after, b.arr("payments"), me)?.let { return operation(o.id, it) }
    authentication(b.arr("payments"), me)?.let { return operation(o.id, "E-ORD-0354" to "Your card asks for authentication", it) }
    o.adjustments += adjustments.map { a -> a.awardId?.let { awardAdjustment(me, it, a.quantity, totals(o).cost, commit = true) } ?: a }
    charge(o, b.arr("payments"), me)
    return operation(o.id)
}

/** Charges the balance of the caller's open tab to their saved card {id} (CARD_ON_FILE); an expired card is refused. */
private fun Call.payWithCard(): MockResponse {
    val me = user()
    val card = me.card?.takeIf { it.id == p("id") } ?: fail(404, "CARD_NOT_FOUND", "No card ${p("id")}")
    if (card.isExpired) fail(402, "CARD_EXPIRED", "The card has expired")
    val o = state.orders.values.lastOrNull { it.isOpen && it.scenario == "TAB" && it.users.any { u -> u.userId == me.id } }
        ?: fail(404, "NO_OPEN_TAB", "No open tab to pay")
    val balance = totals(o).balance
    if (balance <= 0.0) fail(409, "ORDER_ALREADY_PAID", "Nothing left to pay")
    charge(o, JsonArray().apply { add(jsonOf("type" to "CARD_ON_FILE", "amount" to balance)) }, me)
    return noContent()
}

// ---- operations ----

/** A finished operation (DONE with the order id, or ERROR with a code), kept for getOperation and, when done, for replaying its nonce. */
private fun Call.operation(orderId: String?, error: Pair<String, String>? = null, errorData: Any? = null): MockResponse {
    val id = state.nextId("op")
    val now = formatDate(Date())
    val op = jsonOf("id" to id, "status" to if (error == null) "DONE" else "ERROR", "href" to "/operations/$id", "createdAt" to now,
        "updatedAt" to now, "etaMs" to 0, "resultId" to orderId, "resultHref" to orderId?.let { "/orders/$it" },
        "errorCode" to error?.first, "errorMessage" to error?.second, "errorData" to errorData, "isRetryable" to false)
    state.operations[id] = op
    // only a done operation is replayed: a failed one placed nothing, and the app retries it under the same nonce
    if (error == null) header("x-pepper-req-nonce")?.let { state.requestNonces[it] = id }
    return ok(shaped(op, OperationResult::class.java))
}

/** A request whose nonce a done operation had already gets its answer again, without doing the work twice. */
private fun Call.replay(): MockResponse? =
    header("x-pepper-req-nonce")?.let { state.requestNonces[it] }?.let { state.operations[it] }?.let { ok(shaped(it, OperationResult::class.java)) }
