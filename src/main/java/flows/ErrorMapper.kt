package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Reads values out of flows from coroutine code. */
object ErrorMapper {

    /** Suspends until [flow] emits and returns that first value. */
    @JvmStatic
    suspend fun awaitValue(flow: Flow<*>): Any? = flow.first()
}
