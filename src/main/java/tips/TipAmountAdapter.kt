package tips

import android.view.ViewGroup
import app.checkout.flow.ViewClickHandler
import checkout.CheckoutTipViewHolder
import com.dorvono.peppersdk.model.users.Tip
import recycler.BaseAdapter

/**
 * The tip amounts to pick from, one cell each. [label] gives an amount's text, and tapping one
 * reports the tip to [onAmountClick].
 */
class TipAmountAdapter(
    val onAmountClick: (Tip) -> Unit,
    private val label: (Tip) -> String,
) : BaseAdapter<Tip, CheckoutTipViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CheckoutTipViewHolder(parent)

    override fun onBindViewHolder(holder: CheckoutTipViewHolder, position: Int) {
        holder.textView.text = label(getItem(position))
        holder.textView.setOnClickListener(ViewClickHandler(12, this, holder))
    }
}
