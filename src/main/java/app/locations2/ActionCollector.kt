/*
 * Collects the presenter's events, handing each to handleAction in turn.
 */
package app.locations2

suspend fun actionCollector(fragment: LocationFilterFragment) {
    fragment.presenter.events.collect { action ->
        handleAction(fragment, action)
    }
}
