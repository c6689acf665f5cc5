package app.checkout2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.C_2
import checkout.CheckoutResult
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import databinding.FragmentPreorderCheckoutBinding
import com.elnono.tenants.tenantname.databinding.OrderCheckoutContentBinding
import kotlin.jvm.functions.Function3
import injection.CheckoutPresenterFactory
import mvi.MviView
import app.error.handling.ImageRequests

class PreOrderCheckoutFragment : BaseMviFragment<CheckoutView, BaseCheckoutPresenter, FragmentPreorderCheckoutBinding>(), CheckoutView {
    @JvmField
    var presenterFactory: CheckoutPresenterFactory? = null
    @JvmField
    var itemAdapter: C_2? = null
    override val fragmentTag: String = "PreOrderCheckoutNewFragment"
    override val subtitle: String? get() = null
    override val mviView: MviView = this
    /**
     * Kinds 1 and 2 select the remove-item and clear-basket branches of CheckoutActionHandler.
     */
    override val removeItemHandler: CheckoutActionHandler = CheckoutActionHandler(this, 1)
    override val clearBasketHandler: CheckoutActionHandler = CheckoutActionHandler(this, 2)

    override fun onViewReady() {
        super.onViewReady()
        val binding = requireBinding()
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

    override fun onCheckoutResult(result: CheckoutResult) {
        // The current order is cleared before the activity finishes, whatever the result holds.
        orderSession().setCurrentOrder(null)
        requireActivity().finish()
    }

    override val orderCheckoutContent: OrderCheckoutContentBinding get() {
        return requireBinding().incOrderCheckoutContent
    }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPreorderCheckoutBinding> get() = CheckoutBindingInflater
}
