package productdetails

import app.session.Product

class ProductDetailsErrorHandler(
        val viewModel: VariantPickerPresenter,
        val product: Product,
        val selectedProduct: Product,
        val kind: Int,
) : Function1<Throwable, Unit> {

    /**
     * Kind 0 (new item) and kind 1 (edited item) both make the same handleError call.
     */
    override fun invoke(thrown: Throwable) {
        when (kind) {
            0 -> viewModel.handleError(thrown, product, selectedProduct)
            else -> viewModel.handleError(thrown, product, selectedProduct)
        }
    }
}
