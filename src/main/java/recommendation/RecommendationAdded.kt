package recommendation

/** The user added the recommended product to the basket, [quantity] of it. */
data class RecommendationAdded(val quantity: Int) : RecommendationResult
