/*
 * Holds one split-order row inflated through SplittableOrderInflater and exposes its views under
 * the names SplittableOrderAdapter binds. itemName becomes name, modifiersText becomes note,
 * amountText becomes total and progressBar becomes pay, with loadingView as a second name for pay.
 */
package splitorder

import recycler.BaseViewHolder
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.tenants.tenantname.databinding.RvItemSplittableOrderItemBinding

class SplittableOrderViewHolder(
    parent: ViewGroup
) : BaseViewHolder<RvItemSplittableOrderItemBinding>(parent, SplittableOrderInflater) {
    val name: TextView
    val note: TextView
    val avatar: ShapeableImageView
    val total: TextView
    val pay: ProgressBar

    init {
        name = boundView.itemName
        note = boundView.modifiersText
        avatar = boundView.avatar
        total = boundView.amountText
        pay = boundView.progressBar
    }

    /** The row's progress bar, shown while its selection is in progress; the same as [pay]. */
    val loadingView: ProgressBar
        get() = pay
}
