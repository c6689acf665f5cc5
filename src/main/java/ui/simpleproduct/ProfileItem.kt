package ui.simpleproduct

import app.analytics.TenantConfig
import app.preorder.handlers.PreOrderPresenter
import app.preorder3.RecommendationResolver
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * What a pre-order product screen needs to add products and to open the next one: [navigator]
 * opens products, as recommendations while [showsRecommendations] is set.
 */
class ProfileItem(
    val configDataManager: TenantConfig,
    val addToBasketUseCase: AddToBasketUseCase,
    val addToBasketErrorHandler: AddToBasketErrorHandler,
    val preOrderUseCase: PreOrderUseCase,
    val navigator: PreOrderPresenter,
    val recommendationResolver: RecommendationResolver,
) {
    /** Set while the screen lists recommendations rather than plain product details. */
    var showsRecommendations: Boolean = false
}
