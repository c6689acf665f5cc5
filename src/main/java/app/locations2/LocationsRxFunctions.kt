package app.locations2

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Error steps of the locations screen's filter request, by [kind]; the result type [R] is the one
 * the step's Rx operator expects.
 * - 14 (onErrorResumeNext): the failure goes on, as it is, to the app's error handler.
 * - 0 (onErrorReturn): whatever failure is left becomes an empty filter list, so the result
 *   handler still gets a list.
 */
class LocationsRxFunctions<R>(private val kind: Int) : Function<Throwable, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(error: Throwable): R = when (kind) {
        14 -> Single.error<Any>(error) as R
        0 -> emptyList<Any>() as R
        else -> throw IllegalArgumentException("No error step for kind $kind")
    }
}
