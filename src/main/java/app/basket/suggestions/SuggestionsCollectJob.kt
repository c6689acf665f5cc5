/*
 * Feeds the presenter's gift card suggestions into the popup list while the screen is resumed.
 * combine re-emits the latest suggestions whenever suggestFlow takes a new value, so setting it
 * forces a refresh. Each emission goes to a SuggestionsCollector of kind 0.
 */
package app.basket.suggestions

import android.widget.ListPopupWindow
import app.checkout.presenter.CheckoutPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class SuggestionsCollectJob(
    val fragment: BasketFragment<*, *, *>,
    val suggestFlow: MutableStateFlow<*>,
    val list: ArrayList<Any?>,
    val adapter: SuggestionAdapter,
    val popupWindow: ListPopupWindow,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The gift card codes used before, which the code field suggests.
        val suggestions = (fragment.presenter as CheckoutPresenter).giftCardSuggestionsFlow
        combine(suggestions, suggestFlow) { suggestions, _ -> suggestions }
            .collect(SuggestionsCollector(list, adapter, fragment, popupWindow, 0))
    }
}
