package app.checkout2

import io.reactivex.disposables.Disposable

/**
 * Stops a pending subscription from the outside: the delivery-option change stops waiting for its
 * basket update as soon as the use case reports an event instead. [kind] is 0, the only use; the
 * value that arrives is not read.
 */
class DisposableCallback(private val disposable: Disposable, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        disposable.dispose()
    }
}
