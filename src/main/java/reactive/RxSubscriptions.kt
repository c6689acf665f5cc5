package reactive

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Delivers this stream's items to [onNext] and its error to [onError] on the main thread. */
fun <T : Any> Observable<T>.subscribeOnMainThread(onNext: Consumer<in T>, onError: Consumer<in Throwable>): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)

/** Subscription helpers called by name. */
object RxSubscriptions {

    /**
     * Delivers [source]'s items to [onNext] and its error to [onError] on the main thread, so an
     * error ends the subscription instead of reaching the global handler.
     */
    @JvmStatic
    fun subscribeSafely(source: Observable<*>, onNext: Consumer<Any?>, onError: Consumer<in Throwable>): Disposable =
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError)
}
