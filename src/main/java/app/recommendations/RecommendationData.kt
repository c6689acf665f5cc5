package app.recommendations

/**
 * What a payment provider returns after an extra step the backend asked for, such as 3-D Secure,
 * sent back with the retried payment: the payment's extras ([payments.PaymentExtras]).
 */
typealias RecommendationData = payments.PaymentExtras
