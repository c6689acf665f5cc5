/*
 * Observable with two behaviours chosen by kind. Kind 0 treats source as a MaterialCardView and
 * emits its bounds on each layout change, and it must be subscribed on the main thread. Any other
 * kind treats source as a Retrofit Call: it clones the call, runs it synchronously on the
 * subscribing thread, emits the Response and completes. Disposing cancels the call.
 */
package app.drawable

import android.graphics.Rect
import android.os.Looper
import com.google.android.material.card.MaterialCardView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import retrofit2.Call
import io.reactivex.disposables.Disposable

internal class ViewLayoutObservable(private val kind: Int, private val source: Any) : Observable<Any>() {

    override fun subscribeActual(observer: Observer<in Any>) {
        when (kind) {
            // Off the main thread, the observer gets an empty disposable and then an
            // IllegalStateException.
            0 -> if (Looper.myLooper() != Looper.getMainLooper()) {
                observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
                observer.onError(IllegalStateException("Wrong thread (should be main)"))
            } else {
                @Suppress("UNCHECKED_CAST")
                val listener = MaterialCardViewLayoutDisposable(source as MaterialCardView, observer as Observer<Rect>)
                observer.onSubscribe(listener)
                source.addOnLayoutChangeListener(listener)
            }
            else -> {
                // Each subscription runs its own clone, because a Retrofit Call can be executed
                // only once.
                val call = (source as Call<*>).clone()
                // Disposing cancels the clone, so disposing during execute ends the request.
                val disposable: Disposable = Disposables.fromAction(call::cancel)
                observer.onSubscribe(disposable)
                // Nothing runs if disposable is already disposed after onSubscribe.
                if (disposable.isDisposed) {
                    return
                }
                var terminated = false
                try {
                    // This blocks the subscribing thread until the response arrives or the call
                    // fails.
                    val response = (call as Call<*>).execute()

                    if (!disposable.isDisposed) {
                        observer.onNext(response)
                    }

                    if (!disposable.isDisposed) {
                        // Set before onComplete, so a throw from onComplete goes to
                        // RxJavaPlugins.onError and never reaches onError after completion.
                        terminated = true
                        observer.onComplete()
                    }
                } catch (t: Throwable) {
                    Exceptions.throwIfFatal(t)
                    // Once onComplete has been called, a later throw cannot go to onError.
                    if (terminated) {
                        RxJavaPlugins.onError(t)
                    } else if (!disposable.isDisposed) {
                        try {
                            observer.onError(t)
                        } catch (inner: Throwable) {
                            Exceptions.throwIfFatal(inner)
                            // If onError itself throws, both throwables are reported together to
                            // the global handler.
                            RxJavaPlugins.onError(CompositeException(t, inner))
                        }

                    }
                }
            }
        }
    }

}
