/*
 * Adapts the generated CheckoutPaymentInfoBinding.inflate to the BindingInflater interface, and
 * CheckoutPaymentInfoViewHolder hands it to BaseViewHolder to inflate each row.
 */
package checkout
import binding.BindingInflater

import binding.CheckoutPaymentInfoBinding
import android.view.LayoutInflater
import android.view.ViewGroup

object CheckoutPaymentInfoInflater : BindingInflater<CheckoutPaymentInfoBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutPaymentInfoBinding =
        CheckoutPaymentInfoBinding.inflate(inflater, parent, attachToParent)
}
