package app.enums

import common.asEnumEntries
import java.io.Serializable

/**
 * Serialized form of [EnumEntriesList]; stores the enum class and resolves back to its
 * entries on deserialization.
 */
class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    private val enumClass: Class<*>

    init {
        // The array's element type is taken as the enum class.
        enumClass = entries.javaClass.componentType!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any = (enumClass.enumConstants as Array<out Enum<*>>)
        .asEnumEntries()

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
