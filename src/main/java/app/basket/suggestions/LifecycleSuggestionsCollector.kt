/*
 * Runs a SuggestionsCollectJob each time the fragment reaches RESUMED and cancels it when the
 * fragment drops below that state. Because it uses repeatOnLifecycle, invoke suspends until the
 * fragment's lifecycle is destroyed.
 */
package app.basket.suggestions

import android.widget.ListPopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class LifecycleSuggestionsCollector(
  val fragment: BasketFragment<*, *, *>,
  val suggestFlow: MutableStateFlow<*>,
  val list: ArrayList<Any?>,
  val adapter: SuggestionAdapter,
  val popupWindow: ListPopupWindow,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.repeatOnLifecycle(
      Lifecycle.State.RESUMED,
      SuggestionsCollectJob(fragment, suggestFlow, list, adapter, popupWindow),
    )
  }
}
