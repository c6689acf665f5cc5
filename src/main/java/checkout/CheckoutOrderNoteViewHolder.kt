/*
 * Inflates one order-note row through CheckoutOrderNoteInflater and exposes its title, description
 * and divider views as fields, for CheckoutOrderNoteAdapter to tint and fill.
 */
package checkout
import recycler.BaseViewHolder

import binding.CheckoutOrderNoteBinding
import android.view.View
import android.view.ViewGroup
import com.elnono.base.ui.custom_views.PepperTextView

class CheckoutOrderNoteViewHolder(
    parent: ViewGroup,
) : BaseViewHolder<CheckoutOrderNoteBinding>(parent, CheckoutOrderNoteInflater) {

    val titleView: PepperTextView = binding.titleText
    val descriptionView: PepperTextView = binding.descriptionText
    val dividerView: View = binding.divider
}
