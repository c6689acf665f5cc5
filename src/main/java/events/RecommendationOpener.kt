package events

import app.menu.PostponedProductRecommendation
import app.session.Product
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import common.ValueHolder

/**
 * Opens a recommendation once its product was looked up in the menu. Kind 16: [triggerProduct]
 * was just added; when the menu has the recommended product, it is sent on the use case's
 * redirectSubject, which shows the recommendation. A product missing from the menu shows nothing.
 */
class RecommendationOpener(
    @JvmField val preOrderUseCase: PreOrderUseCase,
    @JvmField val triggerProduct: Product,
    @JvmField val recommendation: ProductRecommendation,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        when (kind) {
            16 -> {
                val product = (result as ValueHolder<*>).value as Product?
                if (product != null) {
                    preOrderUseCase.redirectSubject.onNext(
                        PostponedProductRecommendation(triggerProduct, recommendation, product)
                    )
                }
            }
            else -> throw IllegalArgumentException("RecommendationOpener kind $kind")
        }
        return Unit
    }
}
