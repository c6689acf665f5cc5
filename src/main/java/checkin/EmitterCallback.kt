package checkin

import common.ValueHolder
import io.reactivex.MaybeEmitter

/**
 * A button of the check-in location prompt that settles the prompt's Maybe without a location:
 * kind 0 emits an empty holder, so the caller looks the location up itself; kind 1 completes
 * empty, so nothing follows.
 */
class EmitterCallback(private val emitter: MaybeEmitter<Any>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> emitter.onSuccess(ValueHolder<Any>(null))
            else -> emitter.onComplete()
        }
    }
}
