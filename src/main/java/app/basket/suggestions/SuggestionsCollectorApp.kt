package app.basket.suggestions

import android.widget.ListPopupWindow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector shared by several flows; [kind] selects which one this instance serves
 * and the four fields hold the values captured for it.
 *
 * These are the app's own kinds of this lambda group. SuggestionsCollector.kt beside this file
 * holds the group's other kinds, Compose foundation and kotlinx.coroutines internals that R8
 * merged in; it stays out of the build (left-out.txt).
 */
class SuggestionsCollector(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val kind: Int,
) : FlowCollector<Any?> {

  /**
   * Shows [items] in the suggestion popup: the popup's backing [list] takes them, the [adapter]
   * redraws, and the popup opens or closes to match.
   */
  private fun updateSuggestions(
    list: ArrayList<Any?>,
    items: Collection<*>,
    adapter: SuggestionAdapter,
    fragment: BasketFragment<*, *, *>,
    popupWindow: ListPopupWindow,
  ) {
    list.clear()
    list.addAll(items)
    adapter.notifyDataSetChanged()
    BasketFragment.updatePopupVisibility(fragment, popupWindow, list)
  }

  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val items = value as Collection<*>
        val adapter = second as SuggestionAdapter
        val list = first as ArrayList<Any?>
        val popupWindow = fourth as ListPopupWindow
        val fragment = third as BasketFragment<*, *, *>
        // The list, adapter and popup are only touched on the main thread. Immediate dispatch
        // skips a re-post when emission already runs there.
        withContext(Dispatchers.Main.immediate) {
          updateSuggestions(list, items, adapter, fragment, popupWindow)
        }
      }

      else -> throw IllegalArgumentException("kind $kind")
    }
  }
}
