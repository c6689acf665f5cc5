/*
 * Adapts the generated CheckoutOrderNoteBinding.inflate to the BindingInflater interface, and
 * CheckoutOrderNoteViewHolder passes it to BaseViewHolder to build each row.
 */
package checkout
import binding.BindingInflater

import binding.CheckoutOrderNoteBinding
import android.view.LayoutInflater
import android.view.ViewGroup

object CheckoutOrderNoteInflater : BindingInflater<CheckoutOrderNoteBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CheckoutOrderNoteBinding =
        CheckoutOrderNoteBinding.inflate(inflater, parent, attachToParent)
}
