package product.recommendation.dialog

/**
 * What the user decided in [ProductRecommendationDialog], handed to the waiting caller through
 * its result holder.
 */
sealed class DecideResult {
    /** Keep to the current product: the "more" choice, or the BOGOF confirmation. */
    object MakeCurrentLocation : DecideResult()

    /** Take the recommended product, [qty] times. */
    data class MakeVirtualLocation(val qty: Int) : DecideResult()

    /** The offer was declined, or the dialog was closed without a choice. */
    object Cancel : DecideResult()
}
