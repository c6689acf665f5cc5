/*
 * Builds the fragment's lazy values: selector 0 yields the title string, and any other selector
 * yields an adapter that routes item clicks to HistoryCallback selector 1.
 */
package app.history

import app.feed.ItemListAdapter

import com.elnono.tenants.tenantname.R

class HistoryTitleFactory(private val fragment: HistoryFragment, val i: Int) : () -> Any {
    override fun invoke(): Any {
        return when (i) {
            0 -> fragment.getString(R.string.link_history)
            else -> ItemListAdapter(fragment.themeColors(), HistoryCallback(fragment, 1))
        }
    }
}
