/*
 * Holds one tip segment and exposes its root and text view to CheckoutTipAdapter.
 */
package checkout

import android.view.ViewGroup
import recycler.BaseViewHolder
import binding.RvItemCheckoutTipBinding

class CheckoutTipViewHolder(parent: ViewGroup) : BaseViewHolder<RvItemCheckoutTipBinding>(parent, CheckoutTipInflater.INFLATER) {

    val root = binding.root
    val textView = binding.tvTip
}
