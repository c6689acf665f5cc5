/*
 * Forwards a tap on a basket-recommendation card to the adapter's callbacks, reading the product
 * at the holder's position when the tap happens.
 */
package checkout

import android.view.View

class PaymentMethodClickListener(
    private val adapter: BasketRecommendationAdapter,
    private val viewHolder: BasketRecommendationViewHolder,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Type 0 goes to onPrimaryClick, and every other value goes to onSecondaryClick.
            0 -> adapter.onPrimaryClick.invoke(adapter.getItem(viewHolder.bindingAdapterPosition))
            else -> adapter.onSecondaryClick.invoke(adapter.getItem(viewHolder.bindingAdapterPosition))
        }

    }
}
