package recommendation

/** The user dismissed the recommendation, or there was no screen to show it on. */
object RecommendationDismissed : RecommendationResult
