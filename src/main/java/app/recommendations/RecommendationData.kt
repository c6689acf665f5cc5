package app.recommendations

/**
 * What a payment provider returns after an extra step the backend asked for, such as 3-D Secure;
 * it is sent back with the retried payment.
 */
interface RecommendationData
