/*
 * Holds one recent-order row inflated through RecentOrderInflater. It copies the bound views into
 * fields under the names CartItemAdapter binds, so productName becomes nameText and amountText
 * becomes priceText. The fields are set once in init and never change.
 */
package app.gallanix

import recycler.BaseViewHolder
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.databinding.RvItemRecentOrderItemBinding

class RecentOrderViewHolder(
    parentView: ViewGroup
) : BaseViewHolder<RvItemRecentOrderItemBinding>(parentView, RecentOrderInflater) {
    val nameText: PepperTextView
    val modifiersText: PepperTextView
    val priceText: PepperTextView
    val quantityText: PepperTextView
    val checkBox: CheckBox
    val divider: View

    init {
        nameText = boundView.productName
        modifiersText = boundView.modifiersText
        priceText = boundView.amountText
        quantityText = boundView.quantityText
        checkBox = boundView.checkBox
        divider = boundView.divider
    }
}
