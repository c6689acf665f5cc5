package app.misc

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagingSource
import com.dorvono.peppersdk.model.common.PagedItemsListResponse

/**
 * Small callbacks shared by unrelated screens; [kind] picks one:
 * - 15 (a [Function1]): turns one page of the user's actions, as the backend returns it, into the
 *   page the paging library shows; the page summary's next key loads the following page, and no
 *   next key ends the list. [target] is the loader that asked for the page.
 * - 17 (an [OnApplyWindowInsetsListener]): keeps a content container clear of the status bar by
 *   padding its top with the status-bar inset; the insets pass on unchanged.
 */
class SharedCallback(private val kind: Int, private val target: Any? = null) :
    (Any?) -> Any?, OnApplyWindowInsetsListener {

    override fun invoke(value: Any?): Any? = when (kind) {
        15 -> {
            val response = value as PagedItemsListResponse<*>
            val items = response.getItems()?.filterNotNull() ?: emptyList()
            PagingSource.LoadResult.Page<String, Any>(items, null, response.getPageSummary()?.getNextKey())
        }
        else -> throw IllegalStateException("SharedCallback kind $kind is not a function")
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
        return insets
    }
}
