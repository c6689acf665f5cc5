package app.error.handling

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Counts this Single as a running request on [progressSubject] while it is subscribed: the counter
 * goes up by one on subscribe and down by one when the Single ends or is disposed (none counts as 0).
 */
fun <T> Single<T>.withProgress(progressSubject: BehaviorSubject<Int>): Single<T> =
    doOnSubscribe { progressSubject.onNext((progressSubject.value ?: 0) + 1) }
        .doFinally { progressSubject.onNext(((progressSubject.value ?: 1) - 1).coerceAtLeast(0)) }
