package handlers

import app.locations.filter.SelectedLocationFilter
import app.locations2.LocationsViewModelImpl

/**
 * Receives the loaded location filters: publishes them on [viewModel] and, when the screen was
 * opened with a selection, restores that selection. [kind] names the call site.
 */
class ResultHandlers(
    val kind: Int,
    private val viewModel: LocationsViewModelImpl,
    private val preselected: List<SelectedLocationFilter>?,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        viewModel.filters.value = result as List<*>?
        if (preselected != null) viewModel.filterState.value = preselected
    }
}
