package codeentry

import checkin.PermissionRequester
import io.reactivex.SingleEmitter

/**
 * The refusing answer of a request that waits in a SingleEmitter; [kind] names the request.
 *
 * - 8: the location permission of a check-in ([target] is the check-in manager that asked) was
 *   refused: [emitter] fails, with the error that ended the request or a cancellation.
 */
class DialogResultCallback(
    private val kind: Int,
    private val emitter: SingleEmitter<Any>,
    private val target: Any?
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            8 -> emitter.onError(input as? Throwable ?: PermissionRequester.PermissionRequestCanceledException())
            else -> throw IllegalArgumentException("Unknown DialogResultCallback kind $kind")
        }
        return Unit
    }
}
