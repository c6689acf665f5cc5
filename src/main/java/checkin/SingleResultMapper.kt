package checkin

import io.reactivex.SingleEmitter

/**
 * Hands the outcome of a chain to [emitter]: [kind] 0 delivers the value as the success, any other
 * kind delivers the value (a Throwable) as the error.
 */
class SingleResultMapper(
    private val emitter: SingleEmitter<Any>,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            emitter.onSuccess(value as Any)
        } else {
            emitter.onError(value as Throwable)
        }
    }
}
