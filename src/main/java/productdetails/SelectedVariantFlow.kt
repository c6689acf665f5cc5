package productdetails

import app.session.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the product screen derives from the selected variant ([upstream]); [kind] 0: whether the
 * selection is complete (a product with several variants needs one of them chosen), 1: whether the
 * variant can be added (it is available and the basket holds fewer than the most allowed).
 */
class SelectedVariantFlow(
    private val upstream: Flow<Any?>,
    private val presenter: VariantPickerPresenter,
    private val kind: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { collector.emit(map(it as Product?)) }
    }

    private fun map(variant: Product?): Boolean = when (kind) {
        0 -> variant != null && (!presenter.hasMultipleVariants() || variant.id != presenter.variantsFlow.value?.id)
        1 -> variant != null && variant.isAvailable && !presenter.preOrderUseCase.exceedsMaxQuantity(variant)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
