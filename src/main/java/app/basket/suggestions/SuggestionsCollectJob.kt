package app.basket.suggestions

import android.widget.ListPopupWindow
import io.reactivex.Observable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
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
        // The presenter's search suggestions, as the list of strings it last emitted.
        val suggestions = (fragment.presenter.suggestions as Observable<Any>).asFlow()
        // Both flows must emit once before anything is collected. A change in suggestFlow re-emits
        // the current suggestions, though its own value is dropped.
        combine(suggestions, suggestFlow) { suggestions, _ -> suggestions }
            .collect(SuggestionsCollector(list, adapter, fragment, popupWindow, 0))
    }
}

/** Emits what the observable emits while collected; collection ends with its error or completion. */
private fun <T : Any> Observable<T>.asFlow(): Flow<T> = callbackFlow {
    val subscription = subscribe({ trySend(it) }, { close(it) }, { close() })
    awaitClose { subscription.dispose() }
}
