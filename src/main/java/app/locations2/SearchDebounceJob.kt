/*
 * Forwards the search text to the analytics collector once typing pauses for 400 ms.
 */
package app.locations2

import kotlinx.coroutines.flow.debounce

internal suspend fun LocationsViewModel.runSearchDebounce() {
    searchText.debounce(400L).collect(ForwardingCollector(MenuActionCollector.ANALYTICS, 7))
}
