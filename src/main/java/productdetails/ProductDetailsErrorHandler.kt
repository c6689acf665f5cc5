/*
 * Passes an error from an add or edit subscription, with the variant and parent product, to the
 * presenter's handleError.
 */
package productdetails

import app.session.Product

class ProductDetailsErrorHandler(
        val viewModel: VariantPickerPresenter,
        val variant: Product,
        val parentProduct: Product,
        val kind: Int,
) : Function1<Throwable, Unit> {

    override fun invoke(thrown: Throwable) {
        when (kind) {
            0 -> viewModel.handleError(thrown, variant, parentProduct)
            else -> viewModel.handleError(thrown, variant, parentProduct)
        }
    }
}
