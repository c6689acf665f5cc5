package basketview

import com.dorvono.peppersdk.model.menu.ProductModifier
import types.OrderScenario

/** A screen that tells the user why a product could not be added to the basket. */
interface BasketErrorView {
    fun showProductUnavailable()

    /** [modifier] has fewer selections than its minimum. */
    fun showTooFewModifiers(modifier: ProductModifier)

    /** [modifier] has more selections than its maximum. */
    fun showTooManyModifiers(modifier: ProductModifier)

    /** The location is closed for the [scenario] being ordered. */
    fun showLocationClosed(scenario: OrderScenario)

    fun showOrderingNotAvailable()
}
