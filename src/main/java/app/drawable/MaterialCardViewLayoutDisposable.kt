/*
 * Bridges a MaterialCardView's layout changes to an RxJava Observer. Each change emits the new
 * bounds as a fresh Rect, and the old bounds are ignored. Disposal removes the listener on the
 * main thread.
 */
package app.drawable

import android.graphics.Rect
import android.view.View
import com.google.android.material.card.MaterialCardView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class MaterialCardViewLayoutDisposable(private val view: MaterialCardView, private val observer: Observer<Rect>) : MainThreadDisposable(),
 View.OnLayoutChangeListener{

    override fun onDispose() {
        view.removeOnLayoutChangeListener(this);
    }

    override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        if (!isDisposed) {
            observer.onNext(Rect(left, top, right, bottom))
        }
    }
}
