package checkin

import io.reactivex.functions.Action

/**
 * Ends an automatic check-in run of [owner] however it ended (see [CheckInCollector]): the run
 * flag is cleared so the next run may start. [kind] 0 is the only run there is.
 */
class CheckInFinallyAction(private val owner: CheckInCoordinator, private val kind: Int) : Action {

    override fun run() {
        owner.running.set(false)
    }
}
