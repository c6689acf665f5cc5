package extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Subscribes with [onNext] for the items and [onError] for a failure, which by default is only
 * logged, so an error never reaches RxJava's global handler.
 */
fun <T : Any> Observable<T>.subscribeSafely(
    onNext: (T) -> Unit = {},
    onError: (Throwable) -> Unit = { Timber.e(it) },
): Disposable = subscribe({ onNext(it) }, { onError(it) })

/** As the Observable version, with [onSuccess] for the single result. */
fun <T : Any> Single<T>.subscribeSafely(
    onSuccess: (T) -> Unit = {},
    onError: (Throwable) -> Unit = { Timber.e(it) },
): Disposable = subscribe({ onSuccess(it) }, { onError(it) })

/** As the Observable version, with [onComplete] once the work is done. */
fun Completable.subscribeSafely(
    onComplete: () -> Unit = {},
    onError: (Throwable) -> Unit = { Timber.e(it) },
): Disposable = subscribe({ onComplete() }, { onError(it) })

/** Subscribes [task] for its effects only; its failure is logged and goes no further. */
fun failedTask(task: Completable): Disposable = task.subscribeSafely()
