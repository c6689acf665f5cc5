/*
 * Pushes each value emitted by one of the bill screen's presenter streams into the owning
 * ViewBillFragment's views, with the kind fixed at construction choosing which stream an instance
 * serves. The fragment subscribes one handler per stream, so invoke runs once per emission and
 * casts the untyped value to what its branch expects; a value of another type throws
 * ClassCastException. List branches show or hide a card and pass the list to that card's adapter,
 * while the other branches set the pay button text, the status text or the loading placeholders.
 */
package app.viewbill

import app.model.PaymentItem
import com.elnono.tenants.tenantname.R
import app.util2.AppUtils
import app.placeholder.Placeholder
import app.error.handling.CurrencyFormatter

/**
 * Kinds 0 to 5 have their own branch; the fragment passes 6 for discounts, and any other number
 * also reaches the discounts branch.
 */
class BillStateHandler(val owner: ViewBillFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val items = o as List<PaymentItem>
                val binding = owner.getBinding()
                // The list goes to the adapter whatever its size, so an empty list hides the
                // summary card and is still submitted.
                AppUtils.setVisible(binding.summaryContainer, items.isNotEmpty())
                owner.summaryLazy.value.submitList(items)
            }
            1 -> {
                val dollars = o as Double
                val binding = owner.getBinding()
                binding.payButton.text = owner.getResourceManager().getString(
                    R.string.pay_amount,
                    Placeholder("amount", CurrencyFormatter.formatCurrency(owner.getConfigDataManager(), dollars).toString())
                )
            }
            2 -> {
                val pair = o as Pair<*, *>
                val loading = pair.first as Boolean
                val verifying = pair.second as Boolean
                val binding = owner.getBinding()
                // Reading the pair as (loading, verifying): (true, false) shows
                // placeholderContainer, (true, true) shows mpoPlaceholderContainer, and loading
                // false hides both and shows the content and the control card.
                AppUtils.setVisible(binding.contentContainer, !loading)
                AppUtils.setVisible(binding.paymentsControlCard, !loading)
                AppUtils.setVisible(binding.placeholderContainer, loading && !verifying)
                AppUtils.setVisible(binding.mpoPlaceholderContainer, loading && verifying)
            }
            3 -> {
                val done = o as Boolean
                val binding = owner.getBinding()
                binding.statusText.text = if (done) owner.getResourceManager().getString(R.string.payment_complete) else owner.getResourceManager().getString(R.string.payment_pending)
            }
            4 -> {
                val items = o as List<PaymentItem>
                val binding = owner.getBinding()
                AppUtils.setVisible(binding.tipsContainer, items.isNotEmpty())
                owner.tipsLazy.value.submitList(items)
            }
            5 -> {
                val items = o as List<PaymentItem>
                val binding = owner.getBinding()
                AppUtils.setVisible(binding.paymentsContainer, items.isNotEmpty())
                owner.paymentsLazy.value.submitList(items)
            }
            else -> {
                val items = o as List<PaymentItem>
                val binding = owner.getBinding()
                AppUtils.setVisible(binding.discountsContainer, items.isNotEmpty())
                owner.discountsLazy.value.submitList(items)
            }
        }
    }
}
