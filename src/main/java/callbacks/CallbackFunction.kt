package callbacks

/**
 * Success callbacks whose result needs no handling, chosen by [kind]. Kind 13 takes the priced
 * order after a basket line was removed: the cart already shows the change, and only a failure
 * (handled by the error callback) needs a reaction.
 */
class CallbackFunction(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) = Unit
}
