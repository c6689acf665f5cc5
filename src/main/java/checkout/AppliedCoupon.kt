package checkout

/** A coupon applied to the order: its [name] and the [amount] it takes off. */
data class AppliedCoupon(val name: String, val amount: Double)
