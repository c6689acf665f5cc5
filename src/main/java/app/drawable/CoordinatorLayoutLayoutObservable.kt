/*
 * Observable of a CoordinatorLayout's global layout events. In mode 0 it must be subscribed on the
 * main thread, and one CoordinatorLayoutLayoutDisposable serves as both the subscriber's
 * disposable and the listener. Any other mode wraps a mode-0 observable in ObservableMap, with a
 * mapping function built from this instance.
 */
package app.drawable

import android.os.Looper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.checkout.flow.DispatchFunction
import app.checkout.presenter.ListenerAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableMap

internal class CoordinatorLayoutLayoutObservable(private val view: CoordinatorLayout, private val mode: Int) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        when (mode) {
            // Off the main thread, the observer still receives a disposable before onError,
            // because Rx requires onSubscribe first.
            0 -> if (Looper.myLooper() != Looper.getMainLooper()) {
                observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
                observer.onError(IllegalStateException("Wrong thread (should be main)"))
            } else {
                val listener = CoordinatorLayoutLayoutDisposable(view, observer)
                // Subscribing before registering lets the observer dispose before any event
                // arrives.
                observer.onSubscribe(listener)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
            // Other modes map the global layout events of mode 0
            else -> ObservableMap(
                    CoordinatorLayoutLayoutObservable(view, 0),
                    ListenerAdapter(23, DispatchFunction(24, this))
            ).subscribe(observer as Observer<Any>)
        }
    }

    /** The layout whose global layout events are observed. */
    val scope: CoordinatorLayout get() = view

}
