package checkin

import common.ValueHolder
import java.util.concurrent.Callable

/**
 * The values an automatic check-in run of [owner] starts from (see [CheckInCollector]): kind 0 the
 * number of screens asking for the check-in prompt, any other kind the user's current check-in,
 * held in a [ValueHolder] (empty when the user is not checked in anywhere).
 */
class CheckInCallable(private val owner: CheckInCoordinator, private val kind: Int) : Callable<Any> {

    override fun call(): Any = when (kind) {
        0 -> owner.checkInCount.value
        else -> ValueHolder(owner.storageHelper.getCheckIn())
    }
}
