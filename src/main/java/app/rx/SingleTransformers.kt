package app.rx

import app.api2.ErrorMapper
import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Transformers shared by the API calls. */
object SingleTransformers {

    /**
     * Turns an HTTP error of the call into the RestError its body describes, so callers see the
     * backend's error code and message; other errors and successes pass through unchanged.
     */
    @JvmField
    val DEFAULT: SingleTransformer<Any?, Any?> = SingleTransformer { upstream ->
        upstream.onErrorResumeNext { error: Throwable -> Single.error(ErrorMapper.unwrapHttpError(error)) }
    }
}
