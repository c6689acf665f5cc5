package codeentry

import checkin.CheckInError
import io.reactivex.SingleEmitter

/**
 * The refusing answer of a request that waits in a SingleEmitter; [kind] names the request.
 *
 * - 8: the venue list of a check-in with no venue to check in at ([target] is the check-in manager
 *   that opened it) was left without a pick: [emitter] fails with a check-in error that needs no
 *   message, as the user closed the list.
 */
class DialogResultCallback(
    private val kind: Int,
    private val emitter: SingleEmitter<Any>,
    private val target: Any?
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            8 -> emitter.onError(CheckInError(null, true))
            else -> throw IllegalArgumentException("Unknown DialogResultCallback kind $kind")
        }
        return Unit
    }
}
