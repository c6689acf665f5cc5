package tabs

import com.dorvono.peppersdk.model.order.OrderV4

/** Whether [order] was opened by the user [userId], rather than one they only joined. */
fun isOwnOrder(order: OrderV4, userId: String?): Boolean =
    userId != null && order.primaryUserId == userId

/** Whether [order] is there and was opened by the user [userId]; false when there is no order. */
@JvmName("isOwnOrderOrNone")
fun isOwnOrder(order: OrderV4?, userId: String?): Boolean =
    order != null && isOwnOrder(order, userId)
