package app.rx

import io.reactivex.Single

/**
 * Starts [single] for its side effect only, without waiting for it: its value and any error are
 * dropped (see [RxExtensions.subscribeSilently]).
 */
fun fireAndForget(single: Single<*>) {
    RxExtensions.subscribeSilently(single)
}
