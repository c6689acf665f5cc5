package app.locations2

import kotlinx.coroutines.flow.combine

suspend fun viewStateCollector(fragment: LocationFilterFragment) {
    // Renders only after both flows have emitted once, then on every emission of either.
    combine(
        fragment.searchQuery,
        fragment.presenter.locationsFlow,
    ) { query, state -> query to state }
        .collect { viewState -> renderViewState(fragment, viewState) }
}
