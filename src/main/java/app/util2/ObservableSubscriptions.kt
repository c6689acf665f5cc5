package app.util2

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Runs [observable] for its side effects and drops its items. Its failure is logged, not thrown, so
 * a background stream that fails does not crash the app.
 */
fun subscribeObservable(observable: Observable<*>): Disposable =
    observable.subscribe({ }, { error -> Timber.e(error) })
