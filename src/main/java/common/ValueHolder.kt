package common

/**
 * Wraps a value that may be absent, so that "nothing" can travel through Rx streams and subjects,
 * which reject null items. Two holders are equal when their values are.
 */
data class ValueHolder<T>(@JvmField val value: T?) {

    /** [value] under the name the recommendation flow uses: the component found, if any. */
    val newComponent: T? get() = value

    /** [value] under the name the location flows use: the held item, if any. */
    val data: T? get() = value
}
