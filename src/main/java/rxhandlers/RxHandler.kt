package rxhandlers

import io.reactivex.functions.Consumer

/**
 * Rx step that runs [callback] when the stream signals, e.g. to show progress once a chain is
 * subscribed. [kind] names the call site.
 */
class RxHandler(val kind: Int, private val callback: () -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback()
    }
}
