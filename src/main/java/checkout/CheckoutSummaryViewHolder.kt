/*
 * Inflates one order-item row through CheckoutOrderItemInflater.INFLATER and exposes its count,
 * title, description and price text views, for CheckoutSummaryAdapter to tint and fill.
 */
package checkout
import recycler.BaseViewHolder

import binding.RvItemCheckoutOrderItemBinding
import android.view.ViewGroup
import com.elnono.base.ui.custom_views.PepperTextView

class CheckoutSummaryViewHolder(
    parent: ViewGroup,
) : BaseViewHolder<RvItemCheckoutOrderItemBinding>(parent, CheckoutOrderItemInflater.INFLATER) {

    val countView: PepperTextView = binding.countText
    val titleView: PepperTextView = binding.titleText
    val descriptionView: PepperTextView = binding.descriptionText
    val priceView: PepperTextView = binding.priceText
}
