package app.request

import com.squareup.otto.Bus
import java.util.Collections
import java.util.IdentityHashMap

/**
 * The app's event bus, on Otto. A screen may be registered by its base class and again by itself
 * (both in onResume, both undone in onPause), so registering an object that is already registered,
 * or unregistering one that is not, changes nothing instead of throwing as Otto's own bus does.
 */
class EventBus : Bus() {
    private val registered = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())

    override fun register(`object`: Any) {
        if (registered.add(`object`)) super.register(`object`)
    }

    override fun unregister(`object`: Any) {
        if (registered.remove(`object`)) super.unregister(`object`)
    }
}
