package app.ui

import io.reactivex.Completable

/** A screen that pull-to-refresh on its host reloads. */
interface FragmentRefreshable {

    /** Reloads the screen's data; completes once the reload is done. */
    fun onRefresh(): Completable

    /**
     * Starts a reload that nobody waits for. Its errors are dropped here: the screen's own
     * pipeline reports them.
     */
    fun triggerRefresh() {
        onRefresh().onErrorComplete().subscribe()
    }
}
