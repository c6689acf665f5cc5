package app.locations2

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import app.locations.list.LocationRequestData
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R

suspend fun viewStateCollector(fragment: LocationFilterFragment) {
    // Renders only after both flows have emitted once, then on every emission of either.
    combine(
        fragment.searchQuery,
        fragment.presenter.locationsFlow,
    ) { query, state -> query to state }
        .collect { viewState -> renderViewState(fragment, viewState) }
}

/** The search text as the screen's view model holds it (trimmed). */
private val LocationFilterFragment.searchQuery: Flow<String>
    get() = requireViewModel().searchText

/**
 * Shows the clear button only while there is a search text, and titles the list "My locations"
 * while the search is limited to the favourite locations, "Locations" otherwise.
 */
private fun renderViewState(fragment: LocationFilterFragment, viewState: Pair<String, LocationRequestData>) {
    val (query, request) = viewState
    AppUtils.setVisible(fragment.binding.closeButton, query.isNotBlank())
    fragment.binding.sheetTitle.setText(
        if (request.locations != null) R.string.my_locations_filter else R.string.locations_title
    )
}
