/*
 * Turns a throwable into a failing source for resumeNext. Kind 0 yields a Single and any other
 * kind a Completable, each carrying errorHandler.mapError(networkOnly, throwable).
 */
package app.error.handling

import io.reactivex.Completable
import io.reactivex.Single

class ErrorMapper(val errorHandler: ErrorHandler, val networkOnly: Boolean, val kind: Int) : (Throwable) -> Any  {
    override fun invoke(throwable: Throwable): Any {
        return when (kind) {
            0 -> Single.error<Any>(errorHandler.mapError(networkOnly, throwable))
            else -> Completable.error(errorHandler.mapError(networkOnly, throwable))
        }
    }
}
