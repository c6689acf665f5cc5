package parent

import app.menu.filter.ProductToFocus
import events.ProductNavigation

/**
 * Steps of the product navigation that the pre-order presenters take from their host, chosen by
 * [kind]: 10 keeps the focus requests not yet consumed; any other kind turns a request into the
 * [ProductNavigation] that opens its product.
 */
class ParentFunction(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val request = value as ProductToFocus
        return when (kind) {
            10 -> !request.consumed
            else -> ProductNavigation(request.product, request.showVariantsIfAvailable)
        }
    }
}
