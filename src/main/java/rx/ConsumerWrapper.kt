package rx

import android.app.Dialog
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.Subject

/**
 * Adapts [target] to the Rx callback a chain needs; [kind] names the call site.
 * As a [Consumer] it hands each value to a Kotlin function or Consumer target, as an [Action] it
 * ends the loading state of a subject target, and as a transformer it keeps a dialog target shown
 * while the stream runs.
 */
class ConsumerWrapper(@JvmField val kind: Int, @JvmField val target: Any) :
    Consumer<Any?>, Action, ObservableTransformer<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        if (target is Consumer<*>) (target as Consumer<Any?>).accept(value) else (target as (Any?) -> Any?)(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (target as Subject<Boolean>).onNext(false)
    }

    override fun apply(upstream: Observable<Any?>): ObservableSource<Any?> {
        val dialog = target as Dialog
        return upstream
            .doOnSubscribe { if (!dialog.isShowing) dialog.show() }
            .doFinally { if (dialog.isShowing) dialog.dismiss() }
    }
}
