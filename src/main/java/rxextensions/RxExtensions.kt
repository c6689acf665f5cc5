package rxextensions

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Runs this stream for its side effects only: its items are dropped and an error just ends it. */
fun Observable<*>.subscribeIgnoringItems(): Disposable = ignoreElements().onErrorComplete().subscribe()
