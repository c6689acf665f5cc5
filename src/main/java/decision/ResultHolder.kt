package decision

import io.reactivex.SingleEmitter

/** Hands the decision taken in a dialog to whoever waits for it through [emitter]. */
class ResultHolder(val emitter: SingleEmitter<Any>)
