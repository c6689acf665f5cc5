package app.paging

import app.session.ItemData

/** One page of history rows, and the key the following page starts at (null on the last page). */
data class ItemsPage(val nextKey: String?, val items: List<ItemData>)
