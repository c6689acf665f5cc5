package flow

import checkin.TabTrackingManager
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * Hands the loaded open tabs to the tab tracker: the first one becomes the current tab, and an
 * empty list clears it. [kind] names the call site.
 */
class TabsConsumer(val kind: Int, private val manager: TabTrackingManager) : (Any?) -> Unit {
    override fun invoke(tabs: Any?) {
        manager.updateTab((tabs as List<*>).firstOrNull() as OrderV4?)
    }
}
