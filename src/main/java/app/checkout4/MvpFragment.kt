package app.checkout4

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.BaseFragment
import androidx.viewbinding.ViewBinding
import app.base.BasePresenter
import app.dialogs.DialogType
import app.navigation.Navigator
import app.navigation.SessionNavigator
import app.ui.ScreenHost
import app.ui.insets.InsetsController
import app.preorder2.DialogAddToBasketConfirmations
import app.util.DialogFactory
import basketview.BasketErrorView
import checkout.GiftCardOrderResult
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import types.OrderScenario
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding

/**
 * Base of the simple basket screens: a fragment whose binding [VB] comes from [bindingInflater],
 * that shows the order's items and totals ([orderCheckoutContent]) inside a card, lets the buyer
 * act on the items through [callback] (and [secondaryCallback] where the screen offers a second
 * action), and prices them with [formatPrice]. [V] is the view contract its presenter [P] drives.
 */
abstract class MvpFragment<V, P : BasePresenter, VB : ViewBinding> : BaseFragment<V, P, VB>() {

    /**
     * Opens the screens that follow the basket (the placed order among them). The basket is a
     * screen of the ordering session, whose activity the app's [Navigator] doesn't work from.
     */
    val navigator: SessionNavigator
        get() = SessionNavigator(requireActivity())

    /** The name the screen is tracked under. */
    abstract override val screenName: String

    /** The view contract handed to the presenter. */
    abstract override val screenHost: ScreenHost

    /** Inflates the screen's binding. */
    abstract override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /** The price shown for [value], in the screen's currency. */
    abstract fun formatPrice(value: Double): String

    /** Runs the main action on an item of the basket. */
    abstract val callback: Function1<*, *>

    /** Runs the second action on an item of the basket; null when the screen offers none. */
    abstract val secondaryCallback: Function1<*, *>?

    /** The items, totals and payment part of the screen. */
    abstract val orderCheckoutContent: OrderCheckoutContentBinding

    /** Keeps the screen's card clear of the system bars and keyboard. */
    val cardDecorator: InsetsController
        get() = InsetsController

    /**
     * Lays the screen out around the system bars: the root view is padded on its sides and bottom,
     * and screens add their own margins on top of that.
     */
    open fun adjustMargins() {
        cardDecorator.applyInsets(binding.root, false)
    }

    /**
     * The base class attached the fragment as a plain view; it is attached again as its [screenHost]
     * contract, so that the presenter hands the screen's parts to its use cases. Then the screen is
     * laid out.
     */
    override fun onViewCreated() {
        presenter.attachView(screenHost)
        adjustMargins()
    }

    /** Asks the buyer, in dialogs on this screen, before a suggested product goes into the basket. */
    val addToBasketConfirmationsUI: AddToBasketConfirmationsUI = DialogAddToBasketConfirmations(this)

    /** The suggestions' add-to-basket problems are shown as dialogs on this screen. */
    val addToBasketErrorShower: BasketErrorView = object : BasketErrorView {
        override fun showProductUnavailable() = showDialogWithDefaults(getString(R.string.product_unavailable))

        override fun showTooFewModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

        override fun showTooManyModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

        override fun showLocationClosed(scenario: OrderScenario) = showTypedDialog(
            if (scenario == OrderScenario.PREORDER) DialogType.DIALOG_PREORDER_LOCATION_CLOSED_WARNING
            else DialogType.DIALOG_OTT_LOCATION_CLOSED_WARNING
        )

        override fun showOrderingNotAvailable() = showTypedDialog(DialogType.DIALOG_ORDERING_DISABLED)
    }

    /** The order was placed: the screen hands the result on as a finished checkout. */
    fun showOrderPlaced(result: GiftCardOrderResult) = onCheckoutResult(result)

    /** The finished checkout: the order was placed or paid. */
    abstract fun onCheckoutResult(result: GiftCardOrderResult)

    /** Shows [error]'s message, or the default one when it carries none, in the error dialog. */
    fun showError(error: Throwable) =
        showDialogWithDefaults(error.message ?: getString(R.string.default_error_message))

    /** A dialog of [type] with the title, text and button the type gives it. */
    private fun showTypedDialog(type: DialogType) {
        if (isStateSaved) return
        DialogFactory.create(type, null, null, null).show(childFragmentManager, type.name)
    }

    /** Shows [message] in the standard error dialog, with its default title and button. */
    fun showDialogWithDefaults(message: String?) {
        // Once the state is saved a dialog can no longer be committed, so it is dropped.
        if (isStateSaved) return
        DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, null, message)
            .show(childFragmentManager, DialogType.DIALOG_REST_ERROR.name)
    }
}
