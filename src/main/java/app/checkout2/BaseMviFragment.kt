package app.checkout2

import android.content.res.Resources
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.ui.insets.InsetsController
import app.ui.BaseFragment
import checkout.CheckoutResult
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding

/**
 * Base of the checkout screens: a [BaseFragment] that shows an order with its items and totals
 * ([orderCheckoutContent]), lets the buyer remove items or clear the basket, and hands the
 * finished checkout to [onCheckoutResult].
 */
abstract class BaseMviFragment<V, P : BasePresenter, VB : ViewBinding> : BaseFragment<V, P, VB>() {

    /** Removes the item whose row asks for it. */
    abstract val removeItemHandler: (Any?) -> Any

    /** Asks the buyer to confirm, then empties the basket. */
    abstract val clearBasketHandler: (Any?) -> Any

    /** The items, totals and payment part of the screen. */
    abstract val orderCheckoutContent: OrderCheckoutContentBinding

    /** The checkout is over: the order was placed or paid. */
    abstract fun onCheckoutResult(result: CheckoutResult)

    /** The presenter this screen drives. */
    fun presenter(): P = presenter

    /** The app's resources, for the dimensions the screen lays out with. */
    fun resourceProvider(): Resources = resources

    /** Pads the screen's views clear of the system bars and keyboard. */
    fun insetsController(): InsetsController = InsetsController

    /** The stored ordering session, whose pre-order this checkout places. */
    fun orderSession(): UserPrefsStore = storageHelper
}
