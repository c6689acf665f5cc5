package extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Runs this work for its side effects only; an error just ends it. */
fun Completable.subscribeAndIgnore(): Disposable = onErrorComplete().subscribe()

/** Calls [onComplete] on the main thread when this completes; an error is logged. */
fun Completable.subscribeComplete(onComplete: () -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ onComplete() }, { Timber.e(it) })

/** Delivers this stream's items to [onNext] on the main thread; an error is logged. */
fun <T : Any> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { Timber.e(it) })

/** Delivers this stream's items to [onNext] and its error to [onError], on the main thread. */
fun <T : Any> Observable<T>.subscribeObservableWithError(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
): Disposable = observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })

/**
 * Shares one subscription to this stream among its subscribers, and hands each new subscriber the
 * latest item at once; the upstream is dropped when the last subscriber leaves.
 */
fun <T : Any> Observable<T>.replayLatest(): Observable<T> = replay(1).refCount()
