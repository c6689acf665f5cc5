package app.common

import common.ValueHolder

/**
 * The payment method the buyer picked, or none: a [ValueHolder], so that "no method" can travel
 * through the checkout subjects, which reject null items.
 */
typealias BuyerPaymentMethod<T> = ValueHolder<T>
