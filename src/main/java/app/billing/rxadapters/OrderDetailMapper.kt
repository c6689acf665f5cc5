/*
 * Turns order data into view-model updates and list rows for the order detail screen. One function
 * object serves several roles: the index picks pushing a fetched order into the view model,
 * passing a fetch error to the host fragment, building a location fetch, or mapping an OrderV4
 * into item rows or total rows. Each row case returns a new list that starts with a SectionHeader,
 * which the fragment's observers hand to ItemsAdapter.submitList. Every row's currency comes from
 * the order, falling back to the configured currency when the order has none.
 */
package app.billing.rxadapters

import app.menu.filter.OrderHelper
import app.menu.filter.itemTotal
import com.dorvono.peppersdk.model.order.OrderV4
import app.error.handling.ErrorHandler
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import items.OrderItemRow
import rows.SectionHeader
import rows.TotalRow

// Order loading callbacks and row mappers for ResourceViewModel, selected by caseIndex.
class OrderDetailMapper(
    val viewModel: ResourceViewModel,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Cases 0 and 1 handle the first order fetch and case 2 loads the order's location. Case
     * 3 maps item rows and any other case maps total rows.
     */
    override operator fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val order = arg as OrderV4
                // The fragment observes selectionSubject to fill the order header.
                viewModel.selectionSubject.onNext(order)
                return Unit
            }
            1 -> {
                val error = arg as Throwable
                // With a null host the error is dropped by the safe call; a host of another type
                // throws on the cast.
                val fragment = viewModel.host as OrderDetailFragment?
                fragment?.showError(true, error)
                return Unit
            }
            2 -> {
                // Unlike indexes 0 and 1, this returns the location Single itself, wrapped in the
                // same progress transformer, so that fetch also drives pageIndexSubject.
                val locationId = arg as String
                return run {
                    (viewModel.sdkHelper.getLocation(locationId, null) as Single<Any>)
                        .compose(ErrorHandler.progressTransformer(viewModel.pageIndexSubject as BehaviorSubject<Any>))
                }
            }
            3 -> {
                val order = arg as OrderV4
                val items = mutableListOf<Any>(
                    SectionHeader(
                        viewModel.resourceManager.getString(
                            2131887168
                        )
                    )
                )
                val orderItems = order.getOrderItems()
                // A null item list becomes empty, giving a result that is only the header;
                // otherwise one row is added per merged entry.
                val mergedItems = OrderHelper.mergeGroupedItems(orderItems ?: emptyList())
                for (merged in mergedItems) {
                    items.add(
                        OrderItemRow(
                            merged.getId(), merged.getQuantity(),
                            merged.getProductName(),
                            OrderHelper.getModifierSummary(merged),
                            merged.itemTotal(),
                            order.getCurrencyCode() ?: viewModel.configDataManager.getCurrencyCode()
                        )
                    )
                }
                // E.g. two merged entries give three elements: the header, then two OrderItemRow.
                return items
            }
            else -> {
                val order = arg as OrderV4
                val items = mutableListOf<Any>(
                    SectionHeader(
                        viewModel.resourceManager.getString(
                            2131887194
                        )
                    )
                )
                val discountTotals = order.getTotals()
                // A missing totals object counts as 0.0 for this and every amount below.
                val discounts = if (discountTotals != null) {
                    discountTotals.getDiscounts()
                } else {
                    0.0
                }
                val configDataManager = viewModel.configDataManager
                // Discounts need only be non-zero, so a negative value still gets a row, while
                // charges, tips and taxes below need to be above zero.
                if (discounts != 0.0) {
                    items.add(
                        TotalRow(
                            discounts, viewModel.resourceManager
                                .getString(2131887195),
                            order.getCurrencyCode() ?: configDataManager.getCurrencyCode()
                        )
                    )
                }

                val chargeTotals = order.getTotals()
                val charges = if (chargeTotals != null) {
                    chargeTotals.getCharges()
                } else {
                    0.0
                }
                if (charges > 0.0) {
                    items.add(
                        TotalRow(
                            charges, viewModel.resourceManager
                                .getString(2131887190),
                            order.getCurrencyCode() ?: configDataManager.getCurrencyCode()
                        )
                    )
                }

                val tipTotals = order.getTotals()
                val tips = if (tipTotals != null) {
                    tipTotals.getTips()
                } else {
                    0.0
                }
                if (tips > 0.0) {
                    items.add(
                        TotalRow(
                            tips, viewModel.resourceManager
                                .getString(2131887196),
                            order.getCurrencyCode() ?: configDataManager.getCurrencyCode()
                        )
                    )
                }

                val taxTotals = order.getTotals()
                var taxes = 0.0
                if (taxTotals != null) {
                    // Only exclusive parts are summed; e.g. an exclusive 1.50 and an inclusive
                    // 0.80 give 1.50.
                    for (part in taxTotals.getTaxes()) {
                        // Inclusive taxes are already part of the prices
                        if (!part.getInclusive()) {
                            taxes += part.getAmount()
                        }
                    }
                }
                if (taxes > 0.0) {
                    items.add(
                        TotalRow(
                            taxes, viewModel.resourceManager.getString(
                                2131887197
                            ),
                            order.getCurrencyCode() ?: configDataManager.getCurrencyCode()
                        )
                    )
                }

                // Non-zero payments take precedence over the grand total
                val total = if (order.getTotals()?.getPayments() != null && order.getTotals()?.getPayments() != 0.0) {
                    // E.g. payments 12.00 with total 13.00 shows 12.00; payments null or 0.0 shows
                    // the total, or 0.0 when totals is missing.
                    order.getTotals()?.getPayments() ?: 0.0
                } else {
                    order.getTotals()?.getTotal() ?: 0.0
                }

                // The total row is always added, even at 0.0, so this list has at least the header
                // and this row.
                items.add(
                    TotalRow(
                        total, viewModel.resourceManager
                            .getString(2131886312),
                        order.getCurrencyCode() ?: configDataManager.getCurrencyCode()
                    )
                )
                // E.g. an order with a discount and exclusive tax but no charges or tips gives
                // header, discount, tax, total.
                return items
            }
        }
    }
}
