package app.checkout2

import android.content.res.Resources
import androidx.viewbinding.ViewBinding
import app.basket.suggestions.BasketFragment
import app.checkout.UserPrefsStore
import app.presenter.ErrorView
import app.presenter.PresenterBase
import app.ui.insets.InsetsController

/**
 * A journey's checkout screen: the [BasketFragment] that shows an order with its items and totals
 * ([orderCheckoutContent]), under the names that the journey's screen gives its parts. A basket
 * row's action removes its item, the second action empties the basket.
 */
abstract class BaseMviFragment<V : ErrorView, P : PresenterBase, VB : ViewBinding> : BasketFragment<V, P, VB>() {

    /** Removes the item whose row asks for it. */
    abstract val removeItemHandler: (Any?) -> Any

    /** Asks the buyer to confirm, then empties the basket. */
    abstract val clearBasketHandler: (Any?) -> Any

    override val screenHost: Any? get() = mviView

    override val callback: Function1<*, *> get() = removeItemHandler

    override val secondaryCallback: Function1<*, *>? get() = clearBasketHandler

    override fun formatPrice(value: Double): String = formatAmount(value)

    /** The presenter this screen drives. */
    fun presenter(): P = presenter

    /** The app's resources, for the dimensions the screen lays out with. */
    fun resourceProvider(): Resources = resources

    /** Pads the screen's views clear of the system bars and keyboard. */
    fun insetsController(): InsetsController = cardDecorator

    /** The stored ordering session, whose pre-order this checkout places. */
    fun orderSession(): UserPrefsStore = storageHelper
}
