package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A Boolean property of a screen that starts at [initial] and keeps whatever is assigned. */
class StateFlag(initial: Boolean) : ReadWriteProperty<Any?, Boolean> {

    private var value = initial

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
