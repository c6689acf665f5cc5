package parent

import app.menu.filter.ProductToFocus

/**
 * Side effect of the host's product navigation, for [parent]. Kind 0 marks the focus request as
 * consumed on the host's subject, so the same product is not opened a second time.
 */
class ParentPresenterFunction(private val parent: ParentPresenterImpl, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val request = value as ProductToFocus
        parent.navigationSubject.onNext(request.copy(consumed = true))
    }
}
