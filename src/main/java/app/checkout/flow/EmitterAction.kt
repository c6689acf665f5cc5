package app.checkout.flow

import io.reactivex.SingleEmitter

/**
 * A confirm dialog's button: answers the waiting [emitter] with whether the user agreed. The
 * dialogs pair their codes as yes / no: 0 / 1 (order-to-table start from the start screen), 2 / 3
 * (first tip of an order) and 11 / 12 (order-to-table start from the bill).
 */
class EmitterAction(val emitter: SingleEmitter<Any>, val code: Int) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(code in CONFIRMING_CODES)
    }

    companion object {
        private val CONFIRMING_CODES = setOf(0, 2, 11)
    }
}
