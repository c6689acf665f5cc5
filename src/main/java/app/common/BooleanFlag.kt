package app.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The flag as the location callbacks name the setting they read through it. */
typealias BooleanSetting = BooleanFlag

/**
 * A Boolean held by reference, so one value can be shared by the callbacks of a subscription and
 * read or changed by each of them; it also serves as the delegate of a Boolean property.
 */
class BooleanFlag(@Volatile var value: Boolean) : ReadWriteProperty<Any?, Boolean> {

    /** The current value; [property] names the setting it stands for. */
    fun getValue(property: KProperty<*>): Boolean = value

    fun setValue(property: KProperty<*>, newValue: Boolean) {
        value = newValue
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        this.value = value
    }
}
