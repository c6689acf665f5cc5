package checkin

import common.ValueHolder

/**
 * Steps of an automatic check-in run of [owner] (see [CheckInCollector]).
 * Kind 4 decides from ((prompt requests, current check-in), next location fix) whether to check
 * in: only while a screen asks for the prompt, the user is not checked in yet and a fresh location
 * fix came in (an empty holder when none did). Kind 0 acts on that decision: a true one starts the
 * check-in ([CheckInStep] step 0).
 */
class CheckInFunction(private val owner: CheckInCoordinator, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        4 -> {
            val withEvent = p1 as Pair<*, *>
            val start = withEvent.first as Pair<*, *>
            val requests = start.first as Int
            val current = start.second as ValueHolder<*>
            val fix = withEvent.second as ValueHolder<*>
            requests > 0 && current.value == null && fix.value != null
        }
        else -> {
            CheckInStep(owner, 0).invoke(p1 as Boolean)
            Unit
        }
    }
}
