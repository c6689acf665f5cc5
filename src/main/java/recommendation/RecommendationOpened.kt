package recommendation

/** The user opened the recommended product's details instead of adding it. */
object RecommendationOpened : RecommendationResult
