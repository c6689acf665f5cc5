/*
 * Keeps one boolean for a delegated property in a volatile field, so a write on one thread is seen
 * by later reads on other threads.
 */
package app.props

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A boolean property delegate, readable from Java through [isSet]. */
class FlagProperty(@Volatile private var flag: Boolean = false) : ReadWriteProperty<Any?, Boolean> {

    /**
     * The property argument is ignored, so all properties delegated to one instance share a single
     * flag.
     */
    fun isSet(property: KProperty<*>): Boolean = flag

    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = isSet(property)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        flag = value
    }
}
