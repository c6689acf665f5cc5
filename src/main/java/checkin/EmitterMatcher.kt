package checkin

import io.reactivex.SingleEmitter

/**
 * Matches the waiting permission request (a pair of its permission set and emitter) that belongs
 * to [emitter], so that a disposed request can be dropped from [PermissionRequester.observers].
 */
class EmitterMatcher(val emitter: SingleEmitter<*>, val kind: Int) : (Any?) -> Boolean {

    override fun invoke(entry: Any?): Boolean = (entry as Pair<*, *>).second === emitter
}
