package app.error.handling

import android.app.Dialog
import android.util.Pair
import com.elnono.base.data.errors.RetryCanceledException
import app.analytics.ResourceManager
import app.factories.SubjectFactory
import app.reactive.RxCallbacks
import app.request.AuthErrorEvent
import com.squareup.otto.Bus
import app.request.RetryAction
import com.elnono.base.data.errors.NoInternetException
import com.elnono.base.data.errors.ServerConnectionException
import com.dorvono.peppersdk.model.error.HttpError
import com.dorvono.peppersdk.utils.OperationUtils.OperationError
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.EOFException
import java.io.IOException

/**
 * Turns raw errors into app exceptions that carry retry Runnables, and posts auth or retry events
 * on eventBus.
 */
class ErrorHandler constructor(val eventBus: Bus, val resourceManager: ResourceManager) {

    fun mapError(fromNoNetwork: Boolean, e: Throwable): Throwable {
        // The subjects are created only if a branch reads .value. Each Runnable gets the same
        // Lazy, so it sees the same subject that is stored in its pair.
        val noNetworkObservers = lazy(SubjectFactory(11))
        val serverConnectionObservers = lazy(SubjectFactory(12))
        var throwable = e
        // EOFException is left out even though it is an IOException. It reaches the else branch
        // and, matching neither check there, is returned unchanged.
        if (throwable is IOException && throwable !is EOFException) {
            throwable.printStackTrace()
            val message = resourceManager.getString(if (fromNoNetwork) 2131886693 else 2131886687)
            var retryPair: kotlin.Pair<Runnable, PublishSubject<Any>>? = null
            // Retry pairs are built only when fromNoNetwork is true. Otherwise both are passed as
            // null.
            if (fromNoNetwork) {
                val retryRunnable = Runnable { (noNetworkObservers.value as PublishSubject<Any>).onNext(Unit) }
                val subject = noNetworkObservers.value as PublishSubject<Any>
                retryPair = kotlin.Pair(retryRunnable, subject)
            }

            var serverPair: kotlin.Pair<Runnable, PublishSubject<Any>>? = null
            if (fromNoNetwork) {
                val serverRetryRunnable = Runnable { (serverConnectionObservers.value as PublishSubject<Any>).onError(RetryCanceledException(message, e)) }
                val serverSubject = serverConnectionObservers.value as PublishSubject<Any>
                serverPair = kotlin.Pair(serverRetryRunnable, serverSubject)
            }
            throwable = NoInternetException(message, retryPair, serverPair)
        } else {
            // Statuses 502, 503 and 504 return early as a ServerConnectionException with no retry
            // actions. All other HTTP codes pass through unchanged.
            if (throwable is HttpError && (throwable.code == 504 || throwable.code == 503 || throwable.code == 502)) {
                val uploadingEmp = resourceManager.getString(2131886688)
                return ServerConnectionException(uploadingEmp)
            }

            // A multi-device OperationError is rebuilt with the same fields plus two retry pairs,
            // each a Runnable and its subject.
            if (throwable is OperationError && throwable.isMultiDevice) {
                val noInternetPair = Pair.create<Runnable, PublishSubject<Any>>(Runnable { (noNetworkObservers.value as PublishSubject<Any>).onNext(Unit) }, noNetworkObservers.value as PublishSubject<Any>)
                // The cancel action reports the error as it was before it is rebuilt below.
                val failed: Throwable = throwable
                val serverConnectionPair = Pair.create<Runnable, PublishSubject<Any>>(Runnable { (serverConnectionObservers.value as PublishSubject<Any>).onError(RetryCanceledException(failed.message ?: resourceManager.getString(2131886800), failed)) }, serverConnectionObservers.value as PublishSubject<Any>)
                throwable = OperationError(throwable.operationResult, throwable.message, throwable.errorCode, throwable.isMultiDevice, throwable.errorSource, noInternetPair, serverConnectionPair, null)
            }
        }
        return throwable
    }

    fun reportError(throwable: Throwable) {
        // 401 is checked first, so it always posts AuthErrorEvent and never a RetryAction.
        if (throwable is HttpError && throwable.code == 401) {
            eventBus.post(AuthErrorEvent(throwable.message, throwable))
        } else if (throwable is OperationError
                && throwable.isMultiDevice && throwable.primaryTrigger != null && throwable.secondaryTrigger != null) {
            eventBus.post(RetryAction(
                    throwable.message,
                    (throwable.primaryTrigger!!.first as Runnable),
                    if (throwable.secondaryTrigger != null)
                        throwable.secondaryTrigger!!.first as Runnable
                    else
                        null
            ))
        } else if (throwable is NoInternetException && throwable.source != null) {
            // A NoInternetException posts a retry only when multiDeviceNumber7 is set; the second
            // Runnable may be null.
            eventBus.post(
                    RetryAction(
                            throwable.message,
                            throwable.source.first as Runnable,
                            if (throwable.fallback != null)
                                throwable.fallback.first as Runnable
                            else
                                null
                    )
            )
        }
    }

    /**
     * Reports [event] to the screens: an error is mapped as [mapError] does (with
     * [fromNoNetwork]) and reported through [reportError]; any other event is posted on the bus.
     */
    fun report(event: Any, fromNoNetwork: Boolean) {
        if (event is Throwable) reportError(mapError(fromNoNetwork, event)) else eventBus.post(event)
    }

    /** The dialog pipeline of [dialog] (see the static dialogTransformer), from an instance. */
    @JvmName("dialogTransformerFor")
    fun <T> dialogTransformer(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

    /** Shows [dialog] while a request runs (see the static dialogTransformer). */
    fun <T> withLoading(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

    /** Shows [dialog] while a request runs, under the name the checkout uses. */
    fun <T> wrap(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

    /** Shows [dialog] while a request runs, under the name the card setup uses. */
    fun <T> withProgress(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

    /** [single] with [dialog] shown while it runs. */
    fun <T> withLoading(single: Single<T>, dialog: Dialog?): Single<T> = single.compose(withLoader(dialog))

    /**
     * [single] flagging [loading] true while the request is in flight: once subscribed, until it
     * succeeds, fails or is disposed.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> withLoading(single: Single<*>?, loading: BehaviorSubject<Boolean>): Single<T> =
        (single as Single<T>)
            .doOnSubscribe { loading.onNext(true) }
            .doFinally { loading.onNext(false) }

    /**
     * The pipeline of a request that refreshes a screen: [inFlight] counts the requests running (one
     * more from subscription until the request ends or is disposed), and a lost connection fails
     * with retry actions, as with [singleRetry].
     */
    fun <T> deferredRetry(inFlight: BehaviorSubject<Int>): SingleTransformer<T, T> = SingleTransformer { upstream ->
        Single.defer {
            inFlight.onNext((inFlight.value ?: 0) + 1)
            upstream.compose(singleRetry<T>(this))
                .doFinally { inFlight.onNext(maxOf((inFlight.value ?: 1) - 1, 0)) }
        }
    }

    companion object {
        @JvmStatic
        fun progressTransformer(progressSubject: BehaviorSubject<Any>): ProgressCompleter {
            // kind 1 makes the finally step decrement the progress counter.
            return ProgressCompleter(progressSubject, 1)
        }

        @JvmStatic
        fun dialogTransformer(dialog: Dialog?): SingleTransformer<Any, Any> {
            // A null dialog falls back to RxCallbacks(29), so callers need no null check.
            return if (dialog != null) DialogTransformer(dialog) else RxCallbacks(29)
        }

        /** [dialogTransformer] under the name the item claim uses: with no dialog, the default one. */
        @JvmStatic
        fun defaultTransformer(dialog: Dialog?): SingleTransformer<Any, Any> = dialogTransformer(dialog)

        /** The plain error pipeline of [errorHandler], under the name its callers use. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> handleErrors(errorHandler: ErrorHandler): SingleTransformer<T, T> {
            return ErrorRetryTransformer(errorHandler, false) as SingleTransformer<T, T>
        }

        /**
         * The pipeline for an SDK request made for a signed-in user: errors, an ended session
         * among them, are mapped and reported by [errorHandler], as with [handleErrors].
         */
        @JvmStatic
        fun <T> handleSessionErrors(errorHandler: ErrorHandler): SingleTransformer<T, T> =
            handleErrors(errorHandler)

        /** With no handler given, the stream passes through and its errors reach the caller. */
        @JvmStatic
        @JvmName("handleErrorsPassThrough")
        fun <T> handleErrors(errorHandler: Nothing?): SingleTransformer<T, T> = SingleTransformer { it }

        /** [handleErrors] under the name the debug actions use ([ErrorTransformers]). */
        @JvmStatic
        fun <T> forSingle(errorHandler: ErrorHandler): SingleTransformer<T, T> = handleErrors(errorHandler)

        /** [dialogTransformer] typed to the stream it is applied to. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> withLoader(dialog: Dialog?): SingleTransformer<T, T> {
            return dialogTransformer(dialog) as SingleTransformer<T, T>
        }

        /** [handleErrors] under another name its callers use. */
        fun <T> withErrorHandler(errorHandler: ErrorHandler): SingleTransformer<T, T> = handleErrors(errorHandler)

        /** [withLoader] under the names its callers use. */
        fun <T> withLoading(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

        fun <T> withLoadingDialog(dialog: Dialog?): SingleTransformer<T, T> = withLoader(dialog)

        /** Logs a failed request; the error itself is left to the stream. */
        @JvmStatic
        fun log(error: Throwable) {
            timber.log.Timber.e(error)
        }

        /**
         * The pipeline for requests that fail mostly on a lost connection: such a failure carries
         * retry actions, as with [singleRetry]. Applies to a Single or a Completable.
         */
        @JvmStatic
        fun connectionTransformer(errorHandler: ErrorHandler): ErrorRetryTransformer {
            return ErrorRetryTransformer(errorHandler, true)
        }

        @JvmStatic
        fun errorTransformer(errorHandler: ErrorHandler): ErrorRetryTransformer {
            return ErrorRetryTransformer(errorHandler, false)
        }

        /**
         * As [errorTransformer], for a caller that may have no handler: without one the stream
         * passes through unchanged and its errors reach the caller as they are.
         */
        @JvmStatic
        @JvmName("errorTransformerOrPassThrough")
        fun errorTransformer(errorHandler: ErrorHandler?): SingleTransformer<Any, Any> =
            errorHandler?.let { ErrorRetryTransformer(it, false) } ?: SingleTransformer { it }

        /**
         * The pipeline for SDK requests the user may retry: a lost connection becomes a
         * NoInternetException that carries retry actions.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> singleRetry(errorHandler: ErrorHandler): SingleTransformer<T, T> {
            // The pipeline passes values through unchanged, so it keeps the stream's type.
            return ErrorRetryTransformer(errorHandler, true) as SingleTransformer<T, T>
        }

        /** The plain pipeline for a Single: errors are mapped and reported, without retry actions. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> singleTransformer(errorHandler: ErrorHandler): SingleTransformer<T, T> {
            return ErrorRetryTransformer(errorHandler, false) as SingleTransformer<T, T>
        }

        /** The pipeline for a Completable with the retry actions, as [singleRetry]. */
        @JvmStatic
        fun completableRetry(errorHandler: ErrorHandler): ErrorRetryTransformer {
            return ErrorRetryTransformer(errorHandler, true)
        }

        /** The plain pipeline for a Completable, as [singleTransformer]. */
        @JvmStatic
        fun completableTransformer(errorHandler: ErrorHandler): ErrorRetryTransformer {
            return ErrorRetryTransformer(errorHandler, false)
        }

        @JvmStatic
        fun defaultErrorTransformer(errorHandler: ErrorHandler): ErrorRetryTransformer {
            // Passes false just like errorTransformer, so both factories build the same
            // transformer.
            return ErrorRetryTransformer(errorHandler, false)
        }
    }
}
