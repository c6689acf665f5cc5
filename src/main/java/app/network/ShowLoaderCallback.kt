package app.network

import android.app.Dialog
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subscribe step of a request with a loader: shows [loader] once and raises [loading], which the
 * matching finally step lowers when it hides the loader. [kind] names the call site; every kind
 * behaves the same.
 */
class ShowLoaderCallback(
    private val loading: AtomicBoolean,
    private val loader: Dialog,
    val kind: Int,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (loading.compareAndSet(false, true)) loader.show()
    }
}
