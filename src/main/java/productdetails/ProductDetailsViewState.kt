package productdetails

/**
 * Everything the product screen shows at once: the product's state, the quantity, the
 * recommendations offered with it, whether the variant picker is open, whether an add is under way
 * and whether the recommendations have loaded.
 */
data class ProductDetailsViewState(
    val productState: Any?,
    val quantity: Int,
    val recommendations: List<Any?>,
    val pickerVisible: Boolean,
    val addRequested: Boolean,
    val recommendationsLoaded: Boolean,
)
