package app.rx

import io.reactivex.Single
import io.reactivex.disposables.Disposable

object RxExtensions {

    /** Subscribes to [single] only for its side effects: the value and any error are dropped. */
    @JvmStatic
    fun subscribeSilently(single: Single<*>): Disposable = single.subscribe({ }, { })
}
