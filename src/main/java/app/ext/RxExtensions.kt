package app.ext

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Delivers this stream's items to [onNext] and its error to [onError], on the main thread. */
fun <T : Any> Observable<T>.subscribeWithError(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
): Disposable = observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, { onError(it) })

/** Delivers this request's result to [onSuccess] or its error to [onError], on the main thread. */
fun <T : Any> Single<T>.subscribeWithError(
    onSuccess: (T) -> Unit,
    onError: (Throwable) -> Unit,
): Disposable = observeOn(AndroidSchedulers.mainThread()).subscribe({ onSuccess(it) }, { onError(it) })
