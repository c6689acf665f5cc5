package recommendation

/**
 * Where a product was added to the basket from; [listId] is the analytics item list it is reported
 * under.
 */
enum class RecommendationState(val listId: String) {
    RECOMMENDATION("recommendation"),
    PROD_DETAILS("prod_details"),
    SIMPLE_PROD_DETAILS("simple_prod_details"),
    RECENT_ORDER("recent_order"),
}
