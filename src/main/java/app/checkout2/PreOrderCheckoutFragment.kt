package app.checkout2

import android.view.LayoutInflater
import android.view.View
import checkout.CheckoutOrderNote
import checkout.GiftCardOrderResult
import com.dorvono.peppersdk.model.order.OrderV4
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import checkout.CheckoutResult
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import databinding.FragmentPreorderCheckoutBinding
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import kotlin.jvm.functions.Function3
import injection.CheckoutPresenterFactory
import app.ui.ScreenHost as MviView
import app.error.handling.ImageRequests

class PreOrderCheckoutFragment : BaseMviFragment<CheckoutView, BaseCheckoutPresenter, FragmentPreorderCheckoutBinding>(), CheckoutView {
    @JvmField
    var presenterFactory: CheckoutPresenterFactory? = null
    @JvmField
    var itemAdapter: RecyclerView.Adapter<*>? = null
    override val fragmentTag: String = "PreOrderCheckoutNewFragment"
    override val subtitle: String? get() = null
    override val mviView: MviView = this
    /**
     * Kinds 1 and 2 select the remove-item and clear-basket branches of CheckoutActionHandler.
     */
    override val removeItemHandler: CheckoutActionHandler = CheckoutActionHandler(this, 1)
    override val clearBasketHandler: CheckoutActionHandler = CheckoutActionHandler(this, 2)

    /** The screen's presenter and card helper, from its fragment component. */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        injectOnce {
            presenter = presenterFactory?.create() ?: it.provider55.get() as BaseCheckoutPresenter
            adapter = it.activityComponent.cardHelper.get()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        val binding = requireBinding()
        showOrderNoteAndPay(binding.incOrderCheckoutContent)
        val activity = getActivity()
        // Order totals are shown only when the host is PreOrderOC2Activity. Other hosts skip this
        // step.
        val preOrderOC2Activity = activity as? PreOrderOC2Activity
        if (preOrderOC2Activity != null) {
            preOrderOC2Activity.showOrderTotals(binding.orderTotals)
        }
        insetsController().applyInsets(binding.orderCard, false)
        if (ImageRequests.isTabletWidth(requireContext())) {
            // On tablets the card is centred by splitting the width difference across both
            // margins. For example, a 1280 window with 800 content gives 240 on each side.
            val width = ImageRequests.getWindowBounds(requireContext()).width() - ImageRequests.getContentBounds(requireContext()).width()
            val margin = width / 2
            with(binding.orderCard.layoutParams as ViewGroup.MarginLayoutParams) {
                leftMargin = margin
                rightMargin = margin
                // Reassigning layoutParams makes the view lay out again with the new margins.
                binding.orderCard.layoutParams = this
            }

            val elevation = resourceProvider().getDimension(R.dimen.cards_elevation)
            binding.orderCard.cardElevation = elevation
        }
    }

    /**
     * The basket's lines; the order note row, which opens the note's text field, showing the note
     * saved so far; and the pay button, which pays with the picked payment method and places the order.
     */
    private fun showOrderNoteAndPay(content: OrderCheckoutContentBinding) {
        val notes = checkout.CheckoutOrderNoteAdapter(theme()) { note -> OrderNoteDialogLauncher(note, 0).invoke(this) }
        content.checkoutNotes.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        content.checkoutNotes.adapter = notes
        val useCase = (presenter() as? PreOrderCheckoutPresenter)?.useCase
        if (useCase != null) {
            showBasketLines(useCase.cartChanges)
            disposables.add(useCase.orderNoteSubject.subscribe { note ->
                notes.submitList(listOf(CheckoutOrderNote(getString(R.string.checkout_order_note_title), getString(R.string.checkout_order_note_hint), note.value)))
            })
        }
        content.checkoutPayButton.setOnClickListener { presenter().payClicked() }
        // the order is paid with Pay now, its total given by the payment's lines above it: the basket's total bar stays out of sight
        bindingX.bottomBar.visibility = View.GONE
    }

    override fun onCheckoutResult(result: CheckoutResult) {
        // The current order is cleared before the activity finishes, whatever the result holds.
        orderSession().setCurrentOrder(null)
        requireActivity().finish()
    }

    /** The placed order's success dialog for its scenario (DispatchFunction case 2), then the end of the screen. */
    override fun showOrderPlaced(result: GiftCardOrderResult) {
        app.dispatch3.DispatchFunction(2, presenter(), result).invoke(this)
    }

    /**
     * Shows the placed order's success [dialog]; once the dialog is gone, the screen ends with
     * [result] as [onCheckoutResult] does.
     */
    fun showSuccessDialog(dialog: app.dialogs.CustomDialogFragment, result: checkout.GiftCardOrderResult) {
        dialog.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                if (isAdded) onCheckoutResult(result)
            }
        })
        showDialogSafely(dialog)
    }

    override val orderCheckoutContent: OrderCheckoutContentBinding get() {
        return requireBinding().incOrderCheckoutContent
    }

    /** The order is known: the card is shown and the host fills in its totals. */
    override fun showOrder(order: OrderV4) {
        hideInitialLoading()
        (getActivity() as? PreOrderOC2Activity)?.showOrderTotals(requireBinding().orderTotals)
    }

    override fun showTimeSlotUnavailable(timeSlot: Any) = showErrorDialog(getString(R.string.no_available_timeslots))

    override fun showNoInternetError() = showErrorDialog(getString(R.string.dialog_no_internet_message))

    /** The order card stays hidden until the checkout's first data has arrived. */
    override fun showLoading() {
        requireBinding().orderCard.visibility = View.INVISIBLE
    }

    override fun hideInitialLoading() {
        requireBinding().orderCard.visibility = View.VISIBLE
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPreorderCheckoutBinding get() = CheckoutBindingInflater::invoke
}
