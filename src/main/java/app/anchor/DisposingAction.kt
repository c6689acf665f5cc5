package app.anchor

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

/**
 * Ends [target] when run, e.g. from a doFinally once the stream that watches it has finished;
 * [kind] names the call site.
 */
class DisposingAction(
    private val target: Disposable,
    private val kind: Int,
) : Action {

    override fun run() {
        target.dispose()
    }
}
