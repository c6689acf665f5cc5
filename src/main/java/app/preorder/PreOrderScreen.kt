package app.preorder

import basketview.BasketErrorView
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI

/** A pre-order screen that can confirm basket additions and show why one failed. */
interface PreOrderScreen : PreOrderView {

    /** Asks the user before a product goes into the basket. */
    val addToBasketConfirmationsUI: AddToBasketConfirmationsUI

    /** Shows why a product could not be added. */
    val addToBasketErrorShower: BasketErrorView
}
