package app.locations2

import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class LoadFiltersCoroutine(
    val owner: LocationFilterFragment
) {
    /**
     * Loads the filters in [scope], off the main thread (the dialog itself is shown on the main
     * dispatcher); cancelled with the scope.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.Default) { load() }

    suspend fun load() {
        val viewModel = owner.viewModel() as LocationsViewModel
        // Takes only the first emitted filter list.
        val filters = viewModel.filters.first() as List<*>?

        filters?.let { nonNullFilters ->
            if (nonNullFilters.isNotEmpty()) {
                // The dialog is shown on the main dispatcher, and only for a non-null, non-empty
                // list.
                withContext(Dispatchers.Main.immediate) {
                    ShowFiltersDialog(nonNullFilters, owner).show()
                }
            }
        }
    }
}
