/*
 * Bridges a CoordinatorLayout's global layout callbacks to an RxJava Observer. Each layout pass
 * emits Unit until disposal, which unregisters the listener on the main thread.
 */
package app.drawable

import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class CoordinatorLayoutLayoutDisposable(
    private val view: CoordinatorLayout,
    private val observer: Observer<in Unit>
) : MainThreadDisposable(), ViewTreeObserver.OnGlobalLayoutListener {

    override fun onDispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this);
    }

    override fun onGlobalLayout() {
        if (!isDisposed) {
            observer.onNext(Unit);
        }
    }
}
