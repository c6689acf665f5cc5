package tips

import android.view.ViewGroup
import app.checkout.flow.ViewClickHandler
import checkout.CheckoutTipViewHolder
import recycler.BaseAdapter

/** The preset tips offered for a payment, one cell each; tapping one reports it to [onPresetClick]. */
class TipPresetAdapter : BaseAdapter<TipPreset, CheckoutTipViewHolder>() {
    var onPresetClick: ((TipPreset) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CheckoutTipViewHolder(parent)

    override fun onBindViewHolder(holder: CheckoutTipViewHolder, position: Int) {
        val preset = getItem(position)
        holder.textView.text = preset.label
        holder.textView.setOnClickListener(ViewClickHandler(13, this, preset))
    }
}
