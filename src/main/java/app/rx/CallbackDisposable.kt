package app.rx

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A handle that runs [onDispose] when it is disposed. The callback runs once, however often
 * dispose is called.
 */
class CallbackDisposable(private val onDispose: () -> Unit) : Disposable {
    private val disposed = AtomicBoolean(false)

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            onDispose()
        }
    }

    override fun isDisposed(): Boolean = disposed.get()
}
