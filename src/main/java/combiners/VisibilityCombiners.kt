package combiners

/**
 * Combines visibility flags of the bill screen. Type 2 decides the bottom buttons: shown when the
 * basket actions, the footer divider or the tip actions need them, and navigation allows it.
 */
class VisibilityCombiners(private val type: Int) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(basketActions: Any?, footerDivider: Any?, tipActions: Any?, navigationVisible: Any?): Any? =
        when (type) {
            2 -> (basketActions == true || footerDivider == true || tipActions == true) && navigationVisible == true
            else -> throw IllegalArgumentException("Unknown visibility rule $type")
        }
}
