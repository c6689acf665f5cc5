package tips

import android.view.ViewGroup
import app.checkout.flow.ViewClickHandler
import checkout.CheckoutTipViewHolder
import com.dorvono.peppersdk.model.users.Tip
import common.ValueHolder
import recycler.BaseAdapter

/**
 * The tip choices of a payment, one cell each; a holder without a tip stands for no tip. [label]
 * gives a choice's text, and tapping one reports its tip to [onOptionClick].
 */
class TipOptionAdapter(
    val onOptionClick: (Tip?) -> Unit,
    private val label: (Tip?) -> String,
) : BaseAdapter<ValueHolder<Tip>, CheckoutTipViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CheckoutTipViewHolder(parent)

    override fun onBindViewHolder(holder: CheckoutTipViewHolder, position: Int) {
        holder.textView.text = label(getItem(position).value)
        holder.textView.setOnClickListener(ViewClickHandler(11, this, holder))
    }
}
