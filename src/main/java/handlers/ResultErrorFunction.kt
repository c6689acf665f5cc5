package handlers

import app.preorder.BasketResult
import app.preorder.PreOrderPresenter
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase

/**
 * Receives the failure of adding a recommended product to the basket. A product that still needs
 * modifiers is opened so they can be picked; any other error goes to the presenter's error shower.
 * [kind] names the call site.
 */
class ResultErrorFunction(
    val kind: Int,
    private val presenter: PreOrderPresenter,
    private val result: BasketResult,
) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val product = result.product
        if (error is AddToBasketUseCase.ProductValidationError.TooFewModifiersError && product != null) {
            presenter.parentPresenter.navigateToProduct(product, false, true, null, null, null)
        } else {
            presenter.addToBasketErrorShower.handleError(error as Throwable)
        }
    }
}
