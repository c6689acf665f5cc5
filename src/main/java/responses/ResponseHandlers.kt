package responses

import app.api2.ErrorMapper
import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Transformers for the responses of the API calls. */
object ResponseHandlers {

    /**
     * Turns an HTTP error of the call into the RestError its body describes, so callers see the
     * backend's error code and message; other errors and successes pass through unchanged, on the
     * thread they came on.
     */
    @JvmField
    val DEFAULT: SingleTransformer<Any?, Any?> = SingleTransformer { upstream ->
        upstream.onErrorResumeNext { error: Throwable -> Single.error(ErrorMapper.unwrapHttpError(error)) }
    }
}
