/*
 * Wraps a Completable or Single in the error pipeline. The steps run in this order: a subscribe
 * handler and a finally callback, then any error replaced by errorHandler.mapError with
 * retryOnError as the no-network flag, then the mapped error reported through reportError. The
 * stream is then turned into a Flowable so that retryWhen with RxCallbacks(27) decides whether to
 * resubscribe. Because mapping comes before doOnError, the reporter sees the mapped exception; an
 * IOException, for instance, arrives as NoInternetException.
 */
package app.error.handling

import app.common.SubscribeHandler
import app.reactive.RxCallbacks
import app.rx.RxFunctionAdapter
import app.rx.asCompletableResume
import app.rx.asSingleResume
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.internal.fuseable.FuseToFlowable
import io.reactivex.internal.operators.completable.CompletableDoFinally
import io.reactivex.internal.operators.completable.CompletableFromPublisher
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.completable.CompletableToFlowable
import io.reactivex.internal.operators.flowable.FlowableRetryWhen
import io.reactivex.internal.operators.flowable.FlowableSingleSingle
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.operators.single.SingleToFlowable

class ErrorRetryTransformer constructor(val errorHandler: ErrorHandler, val retryOnError: Boolean) : CompletableTransformer, SingleTransformer<Any, Any> {

    override fun apply(upstream: Completable): CompletableSource {
        val subscribed = upstream.doOnSubscribe(RxFunctionAdapter(17, SubscribeHandler(11)))
        val finished = CompletableDoFinally(subscribed, RxCallbacks(28))
        // Kind 1 makes ErrorMapper return a Completable.error, which this resume function needs;
        // the Single path uses kind 0.
        val resumed: Completable = CompletableResumeNext(finished, RxFunctionAdapter(18, ErrorMapper(errorHandler, retryOnError, 1)).asCompletableResume())
        val reported: Completable = resumed.doOnError(RxFunctionAdapter(19, ErrorReporter2(errorHandler, 1)))
        // same conversion as Completable.toFlowable(), so that retryWhen can be applied
        val flowable: Flowable<Any> = if (reported is FuseToFlowable<*>) (reported as FuseToFlowable<Any>).fuseToFlowable()
                else CompletableToFlowable<Any>(reported)
        // retryWhen wraps the whole chain above it, so each resubscription repeats the subscribe
        // handler, the finally action, the mapping and the reporting.
        val retried = FlowableRetryWhen(flowable, RxCallbacks(27))
        return CompletableFromPublisher(retried)
    }

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        val subscribed = SingleDoOnSubscribe(upstream, RxFunctionAdapter(13, SubscribeHandler(13)))
        val finished = SingleDoFinally(subscribed, RxCallbacks(26))
        // Kind 0 makes ErrorMapper return a Single.error, matching SingleResumeNext.
        val resumed = SingleResumeNext(finished, RxFunctionAdapter(14, ErrorMapper(errorHandler, retryOnError, 0)).asSingleResume<Any>())
        val reported: Single<Any> = SingleDoOnError(resumed, RxFunctionAdapter(15, ErrorReporter2(errorHandler, 0)))
        // same conversion as Single.toFlowable(), so that retryWhen can be applied
        val flowable: Flowable<Any> = if (reported is FuseToFlowable<*>) (reported as FuseToFlowable<Any>).fuseToFlowable()
                else SingleToFlowable(reported)
        val retried = FlowableRetryWhen(flowable, RxCallbacks(27))
        // With a null default, the Single needs exactly one item from the retried Flowable.
        return FlowableSingleSingle(retried, null)
    }

    /** [upstream] with this error pipeline applied, as a Completable. */
    fun wrap(upstream: Completable): Completable = Completable.wrap(apply(upstream))
}
