package app.util2

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/** Subscribes [onNext] to this stream's items, delivered on the main thread. */
fun <T : Any> Observable<T>.subscribeObservable(onNext: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }
