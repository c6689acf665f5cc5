/*
 * Reading headerLazy.value creates the header Deferred, and the function awaits it before passing
 * the result to callback.
 */
package app.locations2

import kotlinx.coroutines.Deferred

internal suspend fun FlowValueConsumer(fragment: LocationsFragment, callback: (Any) -> Unit) {
    val header = fragment.headerLazy.value as Deferred<Any>
    callback(header.await())
}
