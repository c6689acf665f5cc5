package app.basket

/** Where a product is added to the basket from; the recommendation states already name them. */
typealias AddSource = recommendation.RecommendationState
