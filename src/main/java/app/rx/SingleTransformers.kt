package app.rx

import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import responses.ResponseHandlers

/** Transformers shared by the API calls. */
object SingleTransformers {

    /**
     * Brings the call's result to the main thread, where the steps after it run (the event bus
     * that the error handling reports to, the loading dialog), with an HTTP error turned into the
     * RestError its body describes (ResponseHandlers.DEFAULT).
     */
    @JvmField
    val DEFAULT: SingleTransformer<Any?, Any?> = SingleTransformer { upstream ->
        upstream.observeOn(AndroidSchedulers.mainThread()).compose(ResponseHandlers.DEFAULT)
    }
}
