package parent

import app.session.Product
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.elnono.base.ui.custom_views.PepperTextView
import com.google.android.material.imageview.ShapeableImageView

/**
 * The pre-order screens' host presenter, which the menu, basket and recommendation presenters ask
 * to open a product.
 */
interface ParentPresenter {
    /**
     * Opens [product]'s details. [external] is true when the product is opened from outside the
     * menu list (a recommendation, a variant picker); [titleView] and [thumbView] are the shared
     * elements of the transition, and [orderItem] is the basket item being edited, if any.
     */
    fun navigateToProduct(
        product: Product,
        isVariant: Boolean,
        external: Boolean,
        titleView: PepperTextView?,
        thumbView: ShapeableImageView?,
        orderItem: OrderV4Item?,
    )
}
