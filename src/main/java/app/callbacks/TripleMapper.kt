package app.callbacks

/**
 * Completes a step's result into a triple: the [first] and [second] values captured when the step
 * was built, then the value passed in. [kind] names the step (5: card params, payment method
 * params and the created setup).
 */
class TripleMapper(val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {

    override fun invoke(third: Any?): Any? = Triple(first, second, third)
}
