package locator

/**
 * Hands the outcome of a location selection back to the [selector] that started it, so it can act
 * on the chosen location. [kind] names the call site.
 */
class SelectorFunction(private val selector: LocationSelector, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        selector.handleResult(result)
    }
}
