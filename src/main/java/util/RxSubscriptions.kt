package util

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Whether two selections name the same ids: the same ids as often each, in any order. Two missing
 * selections are the same; a missing and a present one are not.
 */
fun sameId(first: Collection<String>?, second: Collection<String>?): Boolean {
    if (first == null || second == null) return first == second
    return first.sorted() == second.sorted()
}

/**
 * Runs [completable] for its side effects. Its failure is logged, not thrown, so a background
 * step that fails does not crash the app.
 */
fun subscribeCompletable(completable: Completable): Disposable =
    completable.subscribe({ }, { error -> Timber.e(error) })
