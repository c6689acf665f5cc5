package checkin

import io.reactivex.functions.Consumer

/**
 * Hands each location a Maybe or Observable yields to a location step. Kind 2 (the only use)
 * passes the device's last known location on to [target], a LocationResultHandler.
 */
class LocationCallbackAdapter<T>(private val kind: Int, private val target: (Any?) -> Any?) : Consumer<T> {
    override fun accept(value: T) {
        target.invoke(value)
    }
}
