/*
 * Shows checkout awards as a list of rows, each built from an (award, selected) pair. A row shows
 * the award's description, its total formatted as currency, and a radio button checked from the
 * pair's Boolean. Tapping a row hands the award to the shared checkout callback; the adapter never
 * changes the selection itself. A bind whose first payload is "payload_selection_changed" touches
 * only the radio button. Any other bind goes to the superclass.
 */
package checkout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.analytics.TenantConfig
import app.basket.suggestions.CheckoutUiBinder
import app.error.handling.CurrencyFormatter
import app.feed.ItemDiffCallback
import app.theme.ThemeTinter
import app.util2.AppUtils

class CheckoutAwardAdapter(
    val theme: ThemeTinter,
    val config: TenantConfig,
    val callbacks: CheckoutUiBinder
): BaseAdapter<Pair<CheckoutAward, Boolean>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {

        /**
         * Rows count as the same item when their award ids match, whatever their selected flags
         * are.
         */
        val DIFF_CALLBACK = diffCallback<Pair<CheckoutAward, Boolean>> { areItemsTheSame { old, new -> old.first.id == new.first.id } }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as CheckoutAwardViewHolder
        val (t, selected) = getItem(position)

        holder.titleView.text = t.description

        val value = t.totalValue
        // A total of exactly 0.0 shows no value. Any other total, such as 2.5, is formatted using
        // the tenant config.
        val stringValue = if (value == 0.0) {
            null
        } else {
            CurrencyFormatter.formatCurrency(
                config,
                value
            )
        }
        // The value view is also hidden when the formatter returns blank text, not only for a zero
        // total.
        val valueVisible = !stringValue.isNullOrBlank()
        val valueView = holder.valueView
        AppUtils.setVisible(valueView, valueVisible)
        valueView.text = if (valueVisible) {
            stringValue
        } else {
            null
        }

        holder.radioButton.isChecked = selected

        holder.itemView.setOnClickListener {
            // Hands the award to the callback; the radio state is not changed here.
            callbacks.invoke(t)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        val holder = holder as CheckoutAwardViewHolder
        // Only the first payload is checked. A selection change then just re-checks the radio
        // button, leaving the title and value as they are.
        if (payloads.getOrNull(0) == "payload_selection_changed") {

            val selected = getItem(position).second
            holder.radioButton.isChecked = selected

        } else {

            // Any other payload, or none, goes to the superclass's handling.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Tint is applied once per holder at creation rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder = CheckoutAwardViewHolder(parent)

        theme.apply {

            applyTextViewTint(holder.titleView)
            applyTextViewTint(holder.valueView)
            applyCompoundButtonTint(holder.radioButton)
        }

        return holder
    }
}
