package tabs

import checkin.TabTrackingManager
import java.util.concurrent.Callable

/** Background loads for the tab tracker. Type 9 reads the stored open tabs (none or one). */
class TabsCallable(private val type: Int, private val manager: TabTrackingManager) : Callable<Any> {
    override fun call(): Any = when (type) {
        9 -> listOfNotNull(manager.storage.getActiveOrder())
        else -> throw IllegalArgumentException("Unknown tab load $type")
    }
}
