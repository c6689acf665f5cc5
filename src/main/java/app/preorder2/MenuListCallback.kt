package app.preorder2

/**
 * Runs once the pre-order menu list has taken a new set of rows, chosen by [kind]. Kind 1
 * publishes the category of the row now at the top, which the new rows may have changed.
 */
internal class MenuListCallback(private val fragment: PreOrderMainFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> fragment.emitTopVisibleItem()
            else -> throw IllegalArgumentException("Unknown menu list callback $kind")
        }
    }
}
