/*
 * Shows checkout order items as rows of count, title, price and subtitle, which can be made
 * clickable. Both diff checks use full equality, so any changed field makes an item count as
 * removed and re-added, not updated in place. Whether the rows respond to taps is fixed for the
 * whole adapter by whether onItemClick was given.
 */
package checkout
import app.theme.ThemeTinter as ViewTracker
import app.analytics.TenantConfig as ConfigDataManager
import recycler.BaseAdapter
import app.placeholder.Placeholder

import com.elnono.tenants.tenantname.R
import app.util2.setVisible

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CheckoutSummaryAdapter(
    private val viewTracker: ViewTracker,
    private val configDataManager: ConfigDataManager,
    private val onItemClick: ((CheckoutOrderItem) -> Unit)?
) : BaseAdapter<CheckoutOrderItem, CheckoutSummaryViewHolder>(diffCallback {
    areItemsTheSame { old, new -> old == new }
    areContentsTheSame { old, new -> old == new }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutSummaryViewHolder {
        return CheckoutSummaryViewHolder(parent).apply {
            viewTracker.apply {
                applyTextViewTint(countView)
                applyTextViewTint(titleView)
                applyTextViewTint(priceView)
                applyTextViewTint(descriptionView)
            }
        }
    }

    override fun onBindViewHolder(holder: CheckoutSummaryViewHolder, position: Int) {
        val item = getItem(position)
        holder.countView.apply {
            // A quantity of 0 or less leaves the count view empty in place of a count.
            if (item.quantity > 0) {
                text = context.getString(R.string.quantity_x, Placeholder("count", item.quantity.toString()))
            } else {
                text = null
            }
        }
        holder.titleView.apply { text = item.title }
        holder.priceView.apply {
            text = item.price.formatCurrency(configDataManager)
        }
        holder.descriptionView.apply {
            text = item.subtitle
            // This reads the view's own text, which is empty rather than null after a null
            // subtitle. A missing or blank subtitle therefore hides the line.
            setVisible(!text.isBlank())
        }
        if (onItemClick != null) {
            holder.itemView.apply {
                isClickable = true
                setOnClickListener {
                    // The position is read at tap time, so the callback gets the item that is at
                    // that row now. NO_POSITION, as during a removal, is ignored.
                    val clickedPosition = holder.bindingAdapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        onItemClick.invoke(getItem(clickedPosition))
                    }
                }
            }
        } else {
            holder.itemView.apply {
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

}
