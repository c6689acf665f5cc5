package app.basket.suggestions

import android.widget.ListPopupWindow
import app.basket.BasketViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class SuggestionsCollectJob(
    val fragment: BasketFragment,
    val suggestFlow: MutableStateFlow<*>,
    val list: ArrayList<Any?>,
    val adapter: SuggestionAdapter,
    val popupWindow: ListPopupWindow,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel() as BasketViewModel
        // Both flows must emit once before anything is collected. A change in suggestFlow re-emits
        // the current suggestions, though its own value is dropped.
        combine(viewModel.suggestions, suggestFlow) { suggestions, _ -> suggestions }
            .collect(SuggestionsCollector(list, adapter, fragment, popupWindow, 0))
    }
}
