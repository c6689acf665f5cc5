/*
 * Holds one award row built by CheckoutAwardInflater and exposes its three views to the adapter.
 */
package checkout

import android.view.ViewGroup
import recycler.BaseViewHolder
import binding.RvItemCheckoutAwardBinding

class CheckoutAwardViewHolder(parent: ViewGroup): BaseViewHolder<RvItemCheckoutAwardBinding>(parent, CheckoutAwardInflater.INFLATER) {

    val titleView = binding.titleView
    val valueView = binding.valueView
    val radioButton = binding.radioButton
}
