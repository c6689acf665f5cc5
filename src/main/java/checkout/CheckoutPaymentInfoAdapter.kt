/*
 * Draws payment-summary lines as a title and a currency-formatted price, bolding both for
 * important lines. An important line that directly follows another important line gets an 8dp top
 * margin. Every other row has its margin reset to 0, because holders are reused across positions.
 * For Subtotal, then Tax (important), then Total (important), only Total gets the margin.
 */
package checkout
import app.theme.ThemeTinter as ViewTracker
import app.analytics.TenantConfig as ConfigDataManager
import app.util2.dpToPx
import recycler.BaseAdapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

class CheckoutPaymentInfoAdapter(
    private val viewTracker: ViewTracker,
    private val configDataManager: ConfigDataManager,
) : BaseAdapter<CheckoutPaymentInfo, CheckoutPaymentInfoViewHolder>() {

    /**
     * The id hashes the whole data class, so two lines with equal title, price and flag share an
     * id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutPaymentInfoViewHolder {
        return CheckoutPaymentInfoViewHolder(parent).apply {
            viewTracker.apply {
                applyTextViewTint(titleView)
                applyTextViewTint(priceView)
            }
        }
    }

    override fun onBindViewHolder(holder: CheckoutPaymentInfoViewHolder, position: Int) {
        val item = getItem(position)

        holder.titleView.apply {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text inserted at either
            // edge. SpannedString freezes the builder into an immutable copy.
            text = SpannedString(SpannableStringBuilder().apply {
                if (item.important) {
                    append(item.title, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    append(item.title)
                }
            })
        }

        holder.priceView.apply {
            text = SpannedString(SpannableStringBuilder().apply {
                if (item.important) {
                    append(item.price.formatCurrency(configDataManager), StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    append(item.price.formatCurrency(configDataManager))
                }
            })
        }

        //bold row, add more margin
        if (item.important && itemCount > 1 && position > 0 && getItem(position - 1).important && holder.itemView.layoutParams is MarginLayoutParams) {
            (holder.itemView.layoutParams as MarginLayoutParams).topMargin = 8f.dpToPx(holder.itemView.resources).toInt()
            // Setting the same params object back calls setLayoutParams, which requests a new
            // layout so the changed margin is applied.
            holder.itemView.layoutParams = holder.itemView.layoutParams
        } else if (((holder.itemView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) != 0) {
            (holder.itemView.layoutParams as MarginLayoutParams).topMargin = 0
            holder.itemView.layoutParams = holder.itemView.layoutParams
        }
    }
}
