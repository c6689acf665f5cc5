package app.callbacks

import app.api2.ErrorMapper
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Resumes a failed API call with the same failure, an HTTP error turned into the RestError its
 * body describes, so the retry and dialog steps after it see the backend's code and message.
 * [kind] names the call site.
 */
class ResumeFunction(val kind: Int) : Function<Throwable, SingleSource<Any?>> {
    override fun apply(error: Throwable): SingleSource<Any?> = Single.error(ErrorMapper.unwrapHttpError(error))
}
