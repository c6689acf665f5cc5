/*
 * Shows a dialog while a Single or Completable is subscribed and dismisses it when the stream
 * succeeds, fails or is disposed. Each apply call creates a flag recording whether its own
 * subscribe step opened the dialog. A dialog that was already showing, for example one opened by
 * another request, is therefore left up when this stream ends.
 */
package app.error.handling

import android.app.Dialog
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.completable.CompletableDoFinally
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import java.util.concurrent.atomic.AtomicBoolean

class DialogTransformer(val dialog: Dialog) : SingleTransformer<Any, Any>, CompletableTransformer {

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        val shown = AtomicBoolean(false)
        val subscribed = SingleDoOnSubscribe(upstream, Consumer<Disposable> {
            // Showing only when hidden avoids a second show call on a dialog another stream
            // already opened.
            if (!dialog.isShowing()) {
                dialog.show()
                shown.set(true)
            }
        })
        // doFinally runs after success, error or disposal, so the dialog is not left open on a
        // cancelled request.
        return SingleDoFinally(subscribed, Action {
            // Both checks are needed: the shown flag keeps a dialog this pipeline did not open,
            // and isShowing skips one already dismissed elsewhere.
            if (dialog.isShowing() && shown.get()) {
                dialog.dismiss()
            }
        })
    }

    override fun apply(upstream: Completable): CompletableSource {
        val shown = AtomicBoolean(false)
        val subscribed = upstream.doOnSubscribe(Consumer<Disposable> {
            if (!dialog.isShowing()) {
                dialog.show()
                shown.set(true)
            }
        })
        return CompletableDoFinally(subscribed, Action {
            if (dialog.isShowing() && shown.get()) {
                dialog.dismiss()
            }
        })
    }

}
