package app.history

import android.view.View
import app.feed.ItemListAdapter

/**
 * Button of the error dialog shown when the history fails to load. [kind] 0 follows a backend
 * error, 1 any other error; both retry the failed page load of the fragment's adapter.
 */
class Callback(private val fragment: HistoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.adapterLazy.value as ItemListAdapter).retry()
    }
}
