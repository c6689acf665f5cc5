package handlers

import app.locations.filter.SelectedLocationFilter
import app.locations2.LocationsViewModel
import app.locations.LocationSection

/**
 * Receives the loaded location filters: publishes them on [viewModel] and, when the screen was
 * opened with a selection, restores that selection. [kind] names the call site.
 */
class ResultHandlers(
    val kind: Int,
    private val viewModel: LocationsViewModel,
    private val preselected: List<SelectedLocationFilter>?,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        viewModel.filters.value = result as List<LocationSection>
        if (preselected != null) viewModel.locationItems.value = preselected
    }
}
