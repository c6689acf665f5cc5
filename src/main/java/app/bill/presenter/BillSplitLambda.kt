/*
 * One Function1 class whose caseIndex selects which of five handlers for the fragment invoke runs.
 * Case 0 toggles one item's related ids in the view model's selection subject. Case 1 sets the
 * claim button and progress bar from items and a loading flag. Case 2 splits items into a pair of
 * sorted lists, and case 3 pushes that pair into the adapters; the fragment chains 2 into 3. Any
 * other index renders the confirm button from an amount and an enabled flag.
 */
package app.bill.presenter

import app.checkout3.SplittableOrderItem
import app.compare.SelectorComparator
import app.error.handling.CurrencyFormatter
import app.selection.SelectionLambda
import app.sorting.ItemComparator
import app.placeholder.Placeholder
import app.util2.setVisible

class BillSplitLambda(private val fragment: BillSplitByItemFragment, private val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Every case returns Unit except case 2, which returns the pair of lists.
     */
    override fun invoke(p1:Any?):Any?{
        val fragment = fragment
        return when (caseIndex) {
        0 -> {
            val it = p1 as SplittableOrderItem

            val presenter = fragment.presenter as BillSplitByItemViewModel
            // Reading dataSubject and pushing the new list happen under the presenter's lock, so
            // two toggles through this case cannot interleave and lose an update.
            synchronized(presenter) {
                // Paid items are never toggled.
                if (!it.paid) {
                    val claimedBy = it.claimedBy
                    // For an unclaimed item, its ids are appended to the current selection,
                    // starting from a fresh list when nothing is selected yet.
                    if (claimedBy == null) {
                        val current = presenter.dataSubject.value
                        val newList = current?.toMutableList() ?: ArrayList()
                        newList.addAll(it.relatedIds)
                        presenter.dataSubject.onNext(newList)
                    } else if (claimedBy.userId == presenter.token) {
                        val current = presenter.dataSubject.value
                        if (current != null) {
                            val newList = current.toMutableList()
                            it.relatedIds.forEach(newList::remove)
                            presenter.dataSubject.onNext(newList)
                        }
                    }
                }
            }

            Unit
        }
        1 -> {
            val (allItems, isLoading) = p1 as kotlin.Pair<List<SplittableOrderItem>, Boolean>
            // For example, three items with loading false enable the button, while an empty list
            // or loading true disables it.
            val enabled = allItems.isNotEmpty() && !isLoading
            fragment.binding.claimButton.isEnabled = enabled
            fragment.binding.progressBar.setVisible(isLoading)
            // While loading, the icon is cleared; otherwise one icon is shown if any item has a
            // claimant and the other icon if none do.
            if (isLoading) {
                fragment.binding.claimButton.icon = null
            } else if (allItems.any { it.claimedBy != null }) {
                fragment.binding.claimButton.setIconResource(2131165455)
            } else {
                fragment.binding.claimButton.setIconResource(2131165402)
            }

            Unit
        }
        2 -> {
            val it = p1 as List<SplittableOrderItem>
            val unclaimedList = it.filter { !it.paid }.sortedWith(SelectorComparator(5, SelectionLambda(9, fragment)))
            val paidItems = it.filter(SplittableOrderItem::paid)
            // Paid items are grouped by sameAs against each group's first item. For example, paid
            // A, B, A2 where A2.sameAs(A) gives the groups [A, A2] and [B].
            val groupedItems = paidItems.fold(mutableListOf<MutableList<SplittableOrderItem>>(), { acc, item ->
                // Add the item to the group whose first item matches it, else start a new group.
                val currentList = acc.find { it[0].sameAs(item) }
                currentList?.add(item) ?: acc.add(mutableListOf(item))
                acc
            })
            // Each group starts with one item, so none is empty and mapNotNull drops nothing. A
            // group of two "Beer" items becomes one item titled "2x Beer" with its other fields
            // copied from the first, and single groups pass through unchanged.
            val claimedList = groupedItems.mapNotNull {
                if (it.size > 1) {
                    it.getOrNull(0)?.let { first ->
                        SplittableOrderItem(
                            "${it.size}x ${first.title}",
                            first.subtitle,
                            first.claimedBy,
                            first.paid,
                            first.relatedIds,
                            first.price,
                            first.inItemIndex,
                            first.available
                        )
                    }
                } else {
                    it.getOrNull(0)
                }
            }.sortedWith(ItemComparator(26))

            // The first list holds the unpaid items and the second the grouped paid items.
            unclaimedList to claimedList

        }
        3 -> {
            val it = p1 as kotlin.Pair<List<SplittableOrderItem>, List<SplittableOrderItem>>

            // The first list goes to claimedAdapter and the second to unclaimedAdapter, and
            // unclaimedCard is hidden when the second list is empty.
            fragment.claimedAdapter.setItems(it.first)
            fragment.unclaimedAdapter.setItems(it.second)

            fragment.binding.unclaimedCard.setVisible(it.second.isNotEmpty())

            Unit
        }
        else -> {
            val it = p1 as kotlin.Pair<Double, Boolean>

            val isEnabled = it.second
            val button = fragment.binding.confirmButton

            // When enabled, the button gets the plain tint and a price label built by filling the
            // "amount" placeholder with the formatted currency value; when disabled, it gets the
            // primary tint and a fixed label.
            if (isEnabled) {
                button.isEnabled = true
                fragment.uiDecorator.applyButtonTint(button)
                val formattedPrice = CurrencyFormatter.instance.formatCurrency(fragment.configDataManager, it.first)
                button.text = fragment.resourceManager.getString(2131886233, Placeholder("amount", formattedPrice.toString()))
            } else {
                button.isEnabled = false
                fragment.uiDecorator.applyPrimaryButtonTint(button)
                button.text = fragment.resourceManager.getString(2131886234)
            }
            Unit
        }
    }}
}
