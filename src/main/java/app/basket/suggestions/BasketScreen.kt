package app.basket.suggestions

/**
 * Commit callback of the basket's suggestion lists: once [items] are shown, the list goes back to
 * its first item. [kind] 0 is the upsell (payment) list, any other value the recommendations list.
 */
class BasketScreen(
    private val fragment: BasketFragment<*, *, *>,
    private val items: List<Any>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (items.isEmpty() || !fragment.isAdded) return
        val list = if (kind == 0) fragment.bindingX.paymentList else fragment.bindingX.recommendationsList
        list.scrollToPosition(0)
    }
}
