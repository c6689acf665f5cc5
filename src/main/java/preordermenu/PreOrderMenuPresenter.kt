package preordermenu

import app.analytics.ResourceManager
import app.base.BasePresenter
import app.preorder.PreOrderPresenter
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase

/**
 * The presenter of the pre-order menu screen: the shared pre-order presenter (basket, add-to-basket
 * confirmations and errors, the ordering journey of [parentPresenter]) with no state of its own;
 * the categories and search screens build theirs the same way.
 */
class PreOrderMenuPresenter(
    resourceManager: ResourceManager,
    addToBasketErrorHandler: AddToBasketErrorHandler,
    addToBasketUseCase: AddToBasketUseCase,
    preOrderUseCase: PreOrderUseCase,
    parentPresenter: BasePresenter,
) : PreOrderPresenter(resourceManager, addToBasketErrorHandler, addToBasketUseCase, preOrderUseCase, parentPresenter)
