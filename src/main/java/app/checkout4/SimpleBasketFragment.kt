/*
 * Shows the pre-order basket on a card under a toolbar, built on the shared basket fragment, and
 * serves as the target that the presenter's view actions run against. The presenter and card
 * helper are injected on attach, and the binding comes from the basket inflater. Once the view
 * exists, the cart changes are shown as rows. Row taps, the toolbar button and the note dialog all
 * call back into the presenter, and a checkout result closes the activity and opens the returned
 * order.
 */
package app.checkout4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.basket.BasketPresenter
import app.basket.suggestions.BasketFragment
import app.extensions.applyTopInsets
import app.error.handling.ImageRequests.getConstrainedBounds
import app.extensions.getScreenBounds
import app.extensions.isTabletWidth
import app.ui.ScreenHost
import app.ui.showDialogWithDefaults
import checkout.GiftCardOrderResult
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.databinding.FragmentSimpleMpoBasketBinding
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import android.os.Bundle
import app.barcode.dialogs.EnterFieldBottomSheetDialogFragment
import checkout.CheckoutOrderNote
import app.dispatch3.DispatchFunction
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.internal.functions.Functions

class SimpleBasketFragment :
    BasketFragment<AwardNavTarget, PreOrderCheckoutPresenter, FragmentSimpleMpoBasketBinding>(),
    AwardNavTarget {

    override val screenName: String = "SimpleBasketFragment"

    /** The screen's resources, under the name the basket's dialogs read them by. */
    fun resourceProvider(): android.content.res.Resources = resources

    override val screenHost: ScreenHost = this

    override fun formatPrice(value: Double): String {
        return formatAmount(value)
    }

    override val secondaryCallback: Function1<*, *>? = null
    /** A tap on a basket line's row opens the line's product to edit it (DispatchFunction 25). */
    override val callback: Function1<*, *> = { item: checkout.CheckoutOrderItem ->
        val data = item.data
        if (data is OrderV4Item) {
            val presenter = presenter
            presenter.disposables.add(presenter.preOrderUseCase.removeItem(data).subscribe({ DispatchFunction(25, presenter, item)(it) }, Functions.emptyConsumer()))
        }
    }


    override fun onCheckoutResult(result: GiftCardOrderResult) {
        // The activity is finished before navigating, so a result without an order only closes the
        // screen.
        activity?.finish()
        result.order?.let { navigator.openOrder(it) }
    }

    override val bindingInflater = BasketBindingInflater

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce {
            // The cast fails if the provider yields any other presenter type.
            presenter = it.provider47.get() as PreOrderCheckoutPresenter
            adapter = it.activityComponent.cardHelper.get()
        }
    }

    /** The basket's lines show as rows; the toolbar's action button sends them to the open order. */
    override fun onViewCreated() {
        super.onViewCreated()
        showBasketLines(presenter.preOrderUseCase.cartChanges)
        binding.toolbar.actionButton.setText(R.string.simple_basket_submit)
        // The button only asks the presenter to refresh.
        binding.toolbar.actionButton.setOnClickListener { presenter.refresh() }
    }

    override val orderCheckoutContent: OrderCheckoutContentBinding
        get() = binding.incOrderCheckoutContent

    override fun getToolbarTitle(): String? = null

    override fun adjustMargins() {
        super.adjustMargins()
        binding.toolbar.appBar.applyTopInsets(7)

        (activity as? PreOrderOC2Activity)?.setupToolbar(binding.toolbar)

        cardDecorator.decorate(binding.cardView, false)

        // On tablets the content is centred by side margins
        if (requireContext().isTabletWidth()) {
            val screenSize = requireContext().getScreenBounds().width()
            val constrainedSize = requireContext().getConstrainedBounds().width()
            // Half the unused width goes to each side: a 1600 px screen with 1000 px constrained
            // bounds gives 300 px left and right.
            val margin = (screenSize - constrainedSize) / 2

            (binding.cardView.layoutParams as ViewGroup.MarginLayoutParams).run {
                leftMargin = margin
                rightMargin = margin
                // The layout params are assigned back so the changed margins take effect.
                binding.cardView.layoutParams = this
            }

            (binding.toolbar.actionButton.layoutParams as ViewGroup.MarginLayoutParams).run {
                leftMargin = margin
                rightMargin = margin
                binding.toolbar.actionButton.layoutParams = this
            }

            // Tablets also get an elevation taken from a divider dimension.
            binding.cardView.cardElevation = resourceManager.dimension(R.dimen.divider_horizontal)
        }
    }

    /** Opens the note's text field; the text saved there becomes the note's content. */
    fun showOrderNote(orderNote: CheckoutOrderNote) {
        val dialog = EnterFieldBottomSheetDialogFragment()
        // Five entries are stored, matching the initial capacity.
        val arguments = Bundle(5)
        arguments.putString("title", orderNote.title)
        arguments.putString("hint", orderNote.description)
        arguments.putString("text", orderNote.content)
        arguments.putString("buttonText", getString(R.string.checkout_special_instructions_save))
        arguments.putBoolean("multiline", true)
        dialog.arguments = arguments
        // The note is copied with the submitted text, which may be null, and passed to the
        // presenter; the shown note itself is not changed.
        dialog.onSubmit = { text: String? -> presenter.onOrderNoteChanged(orderNote.copy(content = text)) }
        dialog.show(childFragmentManager, "EnterFieldBottomSheetDialogFragment")
    }

    override fun showError(errorMessage: String?) {
        showDialogWithDefaults(errorMessage)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
