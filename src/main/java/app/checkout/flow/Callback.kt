package app.checkout.flow

/**
 * A mapping step of the checkout flow that carries a value captured when it was built; [kind]
 * selects what it makes of the item it maps.
 *
 * - 1: the location permission step (DispatchFunction case 25): once the callable has run, its
 *   result is replaced by the captured permission answer [value].
 */
class Callback(private val value: Any?, private val kind: Int) : (Any?) -> Any? {

    /** A step of [kind] that carries no value. */
    constructor(kind: Int) : this(null, kind)

    override fun invoke(input: Any?): Any? = when (kind) {
        1 -> value
        else -> throw IllegalArgumentException("Unknown Callback kind $kind")
    }
}
