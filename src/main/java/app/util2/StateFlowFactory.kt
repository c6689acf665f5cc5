package app.util2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Builders for the state flows that presenters expose. */
object StateFlowFactory {

    /** A state flow starting at [initial]. */
    @JvmStatic
    fun <T> create(initial: T): MutableStateFlow<T> = MutableStateFlow(initial)

    /** [flow] without repeats, so collectors only see actual changes, like a state flow. */
    @JvmStatic
    fun <T> wrap(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
