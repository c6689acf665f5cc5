package state

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property delegate holding an on/off flag, starting at [initial]. */
class ToggleState(initial: Boolean) : ReadWriteProperty<Any?, Boolean> {

    private var value = initial

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
