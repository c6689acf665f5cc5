package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Property delegate that keeps the last value assigned, starting from [value]. */
class Callback<T>(private var value: T) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
