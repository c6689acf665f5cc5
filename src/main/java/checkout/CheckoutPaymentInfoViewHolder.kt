/*
 * Inflates one payment-summary row through CheckoutPaymentInfoInflater and exposes its title and
 * price text views, for CheckoutPaymentInfoAdapter to tint and fill.
 */
package checkout
import recycler.BaseViewHolder

import binding.CheckoutPaymentInfoBinding
import android.view.ViewGroup
import com.elnono.base.ui.custom_views.PepperTextView

class CheckoutPaymentInfoViewHolder(
    parent: ViewGroup,
) : BaseViewHolder<CheckoutPaymentInfoBinding>(parent, CheckoutPaymentInfoInflater) {

    val titleView: PepperTextView = binding.titleText
    val priceView: PepperTextView = binding.priceText
}
