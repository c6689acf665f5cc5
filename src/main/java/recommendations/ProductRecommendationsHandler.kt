package recommendations

/** Marks the fragment graph as able to inject the product recommendations screen. */
interface ProductRecommendationsHandler
