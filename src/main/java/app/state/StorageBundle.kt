package app.state

import androidx.paging.PagingSource
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.feed.ActionsPageLoader
import app.paging.ItemsPage
import app.session.ItemData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** Storage helper, configuration and resource dependencies. */
class StorageBundle(
  val storageHelper: UserPrefsStore,
  val configDataManager: TenantConfig,
  val resources: ResourceManager
) {

  /**
   * Start key of each page after the first, taken from the page before it. The actions endpoint
   * pages by key, so page n can only be fetched after page n - 1.
   */
  private val pageStartKeys = HashMap<Int, String?>()

  /**
   * Fetches page [page] (1-based) of the user's history, [size] actions at most, from the actions
   * endpoint. A page past the last one, or one whose previous page was never fetched, is empty.
   * Page 1 always starts from the newest action.
   */
  fun fetchActionsAsync(page: Int, size: Int): Deferred<List<ItemData>> {
    val result = CompletableDeferred<List<ItemData>>()
    val startKey: String?
    if (page <= 1) {
      startKey = null
    } else {
      startKey = synchronized(pageStartKeys) { pageStartKeys[page] }
      if (startKey == null) {
        result.complete(emptyList())
        return result
      }
    }
    val loader = ActionsPageLoader(configDataManager.repository, this)
    loader.fetchActions(PagingSource.LoadParams.Refresh<String>(startKey, size, false))
      .subscribe({ loaded ->
        // the loader turns a failed request into an error result: the page fails with its cause
        if (loaded is PagingSource.LoadResult.Error<*, *>) {
          result.completeExceptionally(loaded.throwable)
          return@subscribe
        }
        val itemsPage = loaded as? ItemsPage
        if (itemsPage == null) {
          result.complete(emptyList())
        } else {
          synchronized(pageStartKeys) { pageStartKeys[page + 1] = itemsPage.nextKey }
          result.complete(itemsPage.items)
        }
      }, { error -> result.completeExceptionally(error) })
    return result
  }
}
