package app.reactive

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import timber.log.Timber

/**
 * The fixed steps of the error pipelines, by [kind]: 26 and 28 log the end of a Single or a
 * Completable request, 27 is the retry handler, which hands every error on (retries are started
 * by the user from the error's retry action), and 29 is the transformer used when there is no
 * dialog to show, which leaves the stream as it is.
 */
class RxCallbacks(val kind: Int) :
    Action,
    Function<Flowable<Throwable>, Publisher<Any>>,
    SingleTransformer<Any, Any> {

    override fun run() {
        Timber.d(if (kind == 26) "Single request finished" else "Completable request finished")
    }

    override fun apply(errors: Flowable<Throwable>): Publisher<Any> =
        errors.flatMap { Flowable.error<Any>(it) }

    override fun apply(upstream: Single<Any>): SingleSource<Any> = upstream
}
