package app.checkout.flow

import app.basket.suggestions.BasketFragment

/**
 * The OK button of the "award no longer available" dialog of the basket: the award [awardId]
 * (titled [awardTitle] in the dialog's text) was refused by the order, so it is taken off the
 * basket. When that award is the selected one, or the refusal names no award, the selection is
 * cleared and the basket is priced again without it.
 */
class AwardDialogAction(
    private val fragment: BasketFragment<*, *, *>,
    private val awardId: String?,
    private val awardTitle: String?,
) : () -> Unit {

    override fun invoke() {
        // The adapter's rows pair every award with whether it is the selected one.
        val selected = fragment.addOnsAdapter.value.currentList.firstOrNull { it.second }?.first
            ?: return
        if (awardId == null || selected.awardId == awardId || selected.id == awardId) {
            fragment.presenter.setFilter(null)
        }
    }
}
