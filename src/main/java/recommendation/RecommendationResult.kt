package recommendation

/**
 * How the user answered a product recommendation: added it to the basket, opened its details, or
 * dismissed it.
 */
interface RecommendationResult
